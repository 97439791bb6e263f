/*
 * Hides and shows the on-screen keyboard through a WindowInsetsController. It prefers the stored
 * controller and falls back to the controller of the stored view. hide replaces the inherited
 * behaviour whenever a controller is found. show always runs the inherited show after any insets
 * request.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.inputmethod.InputMethodManager;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ImeVisibilityController extends HistorySeekListener {
    public View view;
    public WindowInsetsController insetsController;

    public ImeVisibilityController(Object obj) {
        super(obj);
    }

    @Override
    public final void hide() {
        WindowInsetsController windowInsetsController;
        View view = this.view;
        WindowInsetsController windowInsetsController2 = this.insetsController;
        // With no stored controller and no view, the controller stays null and hide falls through
        // to the inherited implementation.
        if (windowInsetsController2 == null) {
            if (view != null) {
                windowInsetsController = view.getWindowInsetsController();
            } else {
                windowInsetsController = null;
            }
        } else {
            windowInsetsController = windowInsetsController2;
        }
        if (windowInsetsController != null) {
            AtomicBoolean atomicBoolean = new AtomicBoolean(false);
            // The listener receives the flag; InputMethodManager is asked to hide only if the flag
            // is still false right after registration.
            ControllableInsetsListener insetsListener = new ControllableInsetsListener(atomicBoolean);
            windowInsetsController.addOnControllableInsetsChangedListener(insetsListener);
            // A view is required here, because it supplies both the context and the window token
            // for the input method call.
            if (!atomicBoolean.get() && view != null) {
                ((InputMethodManager) view.getContext().getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            // The listener is removed within the same call, before the insets controller is asked
            // to hide the IME type.
            windowInsetsController.removeOnControllableInsetsChangedListener(insetsListener);
            windowInsetsController.hide(WindowInsets.Type.ime());
            // Returning here skips super.hide, so the inherited path runs only when no controller
            // could be resolved.
            return;
        }
        super.hide();
    }

    @Override
    public final void show() {
        WindowInsetsController windowInsetsController2;
        View view = this.view;
        // The InputMethodManager query is limited to API levels below 33 and to the case where a
        // view is set.
        if (view != null && Build.VERSION.SDK_INT < 33) {
            ((InputMethodManager) view.getContext().getSystemService("input_method")).isActive();
        }
        WindowInsetsController windowInsetsController3 = this.insetsController;
        if (windowInsetsController3 == null) {
            if (view != null) {
                windowInsetsController2 = view.getWindowInsetsController();
            } else {
                windowInsetsController2 = null;
            }
        } else {
            windowInsetsController2 = windowInsetsController3;
        }
        if (windowInsetsController2 != null) {
            windowInsetsController2.show(WindowInsets.Type.ime());
        }
        // Runs whether or not a controller was found, unlike hide, which returns early.
        super.show();
    }
}
