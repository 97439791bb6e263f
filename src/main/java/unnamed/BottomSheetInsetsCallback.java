/*
 * Keeps a bottom sheet's content clear of the status bar while the sheet moves, and switches the
 * status bar icon style to match the sheet's color. The constructor works out once whether the
 * sheet's color is light, and setWindow records the window's own light-status-bar setting when a
 * new window is attached. Every sheet callback goes to applyPadding, which compares the sheet's
 * top edge with the top inset from peekHeightCalc. Above that line it pads the top by the
 * difference and applies the sheet's lightness. Otherwise it restores the recorded lightness and
 * clears the top padding. With no window set, only the padding changes.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetInsetsCallback extends SheetCallback {
    /**
     * Null when no color could be found on the sheet; applyPadding then falls back to
     * statusBarLight.
     */
    public final Boolean lightFromColor;
    public final InsetsSource peekHeightCalc;
    public boolean statusBarLight;
    public Window window;

    public BottomSheetInsetsCallback(FrameLayout sheet, InsetsSource peekHeightCalc) {
        ColorStateList tint;
        this.peekHeightCalc = peekHeightCalc;
        // The fill color of the shape from the sheet's behavior is checked first; the view's
        // background tint list is used only when there is no shape.
        BottomSheetShape shape = BottomSheetBehavior.t(sheet).U;
        if (shape != null) {
            tint = shape.state.fillColor;
        } else {
            tint = sheet.getBackgroundTintList();
        }
        if (tint != null) {
            this.lightFromColor = AnalyticsLogger.isLightColor(tint.getDefaultColor());
            return;
        }
        // Last fallback is the background drawable converted to a color list; if that gives
        // nothing, lightFromColor stays null.
        ColorStateList backgroundColors = AnnotationMapper.toColorStateList(sheet.getBackground());
        Integer color = null;
        if (backgroundColors != null) {
            color = Integer.valueOf(backgroundColors.getDefaultColor());
        }
        this.lightFromColor = color != null ? Boolean.valueOf(AnalyticsLogger.isLightColor(color.intValue())) : null;
    }

    @Override
    public final void onSheetSlide(View bottomSheet, float f) {
        applyPadding(bottomSheet);
    }

    @Override
    public final void onSheetStateChanged(int i, View bottomSheet) {
        applyPadding(bottomSheet);
    }

    @Override
    public final void onSheetSettled(View bottomSheet) {
        applyPadding(bottomSheet);
    }

    public final void applyPadding(View bottomSheet) {
        // Example: a top inset of 48 and a sheet top of 20 give a top padding of 48 - 20 = 28; at
        // a sheet top of 0 the padding becomes the full 48.
        if (bottomSheet.getTop() < this.peekHeightCalc.getTopInset()) {
            Window window2 = this.window;
            if (window2 != null) {
                // A known sheet color wins; otherwise the window keeps the lightness it had when
                // it was attached.
                boolean booleanValue = this.lightFromColor == null ? this.statusBarLight : this.lightFromColor.booleanValue();
                View decorView = window2.getDecorView();
                MenuContext menuContext = new MenuContext(decorView);
                // The controller class is chosen by API level, 35, 30, 26 or older, and is built
                // fresh for each call.
                int i = Build.VERSION.SDK_INT;
                (i >= 35 ? new Api35InsetsController(window2, menuContext) : i >= 30 ? new Api30InsetsController(window2, menuContext) : i >= 26 ? new Api26InsetsController(window2, menuContext) : new BaseInsetsController(window2, menuContext)).setLightStatusBars(booleanValue);
            }
            bottomSheet.setPadding(bottomSheet.getPaddingLeft(), this.peekHeightCalc.getTopInset() - bottomSheet.getTop(), bottomSheet.getPaddingRight(), bottomSheet.getPaddingBottom());
        } else if (bottomSheet.getTop() != 0) {
            // The sheet top is at or below the inset here, so the window's recorded lightness is
            // restored and the top padding goes back to zero.
            Window window = this.window;
            if (window != null) {
                boolean z = this.statusBarLight;
                View decorView2 = window.getDecorView();
                MenuContext menuContext2 = new MenuContext(decorView2);
                int i2 = Build.VERSION.SDK_INT;
                (i2 >= 35 ? new Api35InsetsController(window, menuContext2) : i2 >= 30 ? new Api30InsetsController(window, menuContext2) : i2 >= 26 ? new Api26InsetsController(window, menuContext2) : new BaseInsetsController(window, menuContext2)).setLightStatusBars(z);
            }
            bottomSheet.setPadding(bottomSheet.getPaddingLeft(), 0, bottomSheet.getPaddingRight(), bottomSheet.getPaddingBottom());
        }
    }

    public final void setWindow(Window window) {
        // Re-attaching the same window is ignored, so statusBarLight keeps the value read on first
        // attach rather than one already changed by applyPadding.
        if (this.window == window) {
            return;
        }
        this.window = window;
        if (window != null) {
            View decorView = window.getDecorView();
            MenuContext menuContext = new MenuContext(decorView);
            int i = Build.VERSION.SDK_INT;
            // A snapshot of the window's light-status-bar setting, taken before the sheet changes
            // it; a null window leaves the previous snapshot in place.
            this.statusBarLight = (i >= 35 ? new Api35InsetsController(window, menuContext) : i >= 30 ? new Api30InsetsController(window, menuContext) : i >= 26 ? new Api26InsetsController(window, menuContext) : new BaseInsetsController(window, menuContext)).getLightStatusBars();
        }
    }
}
