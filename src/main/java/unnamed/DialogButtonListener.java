package unnamed;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/**
 * Receives the button presses of a form dialog (DefaultFormDialog). The dialog names the receiver
 * by class (RECEIVER_CLASS_NAME) and creates it with its no-argument constructor when a button is
 * pressed, so a receiver keeps no state: it gets the dialog's arguments and the hosting activity.
 * Codes: 801 positive button, 802 negative button, 803 neutral button, 804 dialog cancelled.
 */
public interface DialogButtonListener {
    int BUTTON_POSITIVE = 801;
    int BUTTON_NEGATIVE = 802;
    int BUTTON_NEUTRAL = 803;
    int CANCELLED = 804;

    void onButtonClicked(int requestCode, Bundle arguments, FragmentActivity activity);
}
