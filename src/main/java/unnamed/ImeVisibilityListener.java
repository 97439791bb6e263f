/*
 * Mirrors whether the input method is among the window's controllable insets into an AtomicBoolean
 * handed in by the caller.
 */
package unnamed;

import android.view.WindowInsets;
import android.view.WindowInsetsController;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ImeVisibilityListener implements WindowInsetsController.OnControllableInsetsChangedListener {
    /**
     * Atomic, so a reader on another thread sees each update written by the callback.
     */
    public final AtomicBoolean imeVisible;

    public ImeVisibilityListener(AtomicBoolean imeVisible) {
        this.imeVisible = imeVisible;
    }

    @Override
    public final void onControllableInsetsChanged(WindowInsetsController windowInsetsController, int types) {
        // The flag is rewritten on every change to the controllable types.
        this.imeVisible.set((types & WindowInsets.Type.ime()) != 0);
    }
}
