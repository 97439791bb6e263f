/*
 * One checked-change listener class serves four kinds of target, and kind decides how target is
 * cast. Kind 0 drives a brightness controller, and kind 1 restyles a pill toggle and then calls
 * that toggle's own listener. Kind 2 passes the state to a CheckedStateHolder, and any other kind
 * refreshes a StyledToggleButton and notifies its listener list.
 */
package unnamed;

import android.widget.CompoundButton;
import android.widget.SeekBar;

import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.ui.StyledToggleButton;

import component.PillToggleButton;

import java.util.ArrayList;

public final class CheckedChangeDispatcher implements CompoundButton.OnCheckedChangeListener {
   public final int kind;
   public final Object target;

   public CheckedChangeDispatcher(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
      int kind = this.kind;
      Object target = this.target;
      switch(kind) {
      // Auto mode disables the manual controls and saves the flag. It then applies -1 when turned
      // on, or the seek bar's current position when turned off, so the manual level comes back.
      case 0:
         BrightnessController controller = (BrightnessController)target;
         SeekBar seekBar = controller.brightnessSeekBar;
         seekBar.setEnabled(!isChecked);
         controller.brightnessView.setEnabled(!isChecked);
         controller.preferences.edit().putBoolean("auto_brightness", isChecked).apply();
         if (isChecked) {
            controller.applyBrightness(-1);
         } else {
            controller.applyBrightness(seekBar.getProgress());
         }
         break;
      case 1:
         if (isChecked) {
            button.setTextAppearance(R.style.PillButton_Toggle_Selected);
         } else {
            button.setTextAppearance(R.style.PillButton_Toggle);
         }

         // The style changes before the pill's own listener runs, so that listener sees the new
         // appearance; a null listener is skipped.
         CompoundButton.OnCheckedChangeListener listener = ((PillToggleButton)target).checkedChangeListener;
         if (listener != null) {
            listener.onCheckedChanged(button, isChecked);
         }
         break;
      case 2:
         ((CheckedStateHolder)target).setChecked(isChecked, true);
         break;
      default:
         StyledToggleButton toggleButton = (StyledToggleButton)target;
         int defaultValue = StyledToggleButton.DEFAULT_VALUE;
         toggleButton.updateTextColor();

         // The cast assumes listeners holds only OnCheckedChangeListener values; they are called
         // in list order with the same button and state.
         for (CompoundButton.OnCheckedChangeListener checkedListener : (ArrayList<CompoundButton.OnCheckedChangeListener>)toggleButton.listeners) {
            checkedListener.onCheckedChanged(button, isChecked);
         }
      }

   }
}
