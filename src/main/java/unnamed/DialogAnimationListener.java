/*
 * Animation callbacks for an androidx.appcompat.app.b, where mode picks how it is reached: through
 * an ActionModeTransition's owner for 0, directly for 1, or through a ServiceHolder's value for
 * other modes. Start makes v visible in modes 0 and 1. End either restores v's alpha or hides it
 * and releases its surroundings. Every end path calls d(null) on y and then clears y.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

import androidx.core.view.ViewCompat;

import java.util.WeakHashMap;

public final class DialogAnimationListener extends ConsentAction {
    public final int mode;
    public final Object receiver;

    public DialogAnimationListener(final int mode, final Object receiver) {
        super();
        this.mode = mode;
        this.receiver = receiver;
    }

    @Override
    public void onAnimationEnd(final View view) {
        switch (mode) {
            case 0: {
                final androidx.appcompat.app.b b = ((ActionModeTransition) receiver).owner;
                // Modes 0 and 1 end the same way: full alpha, then y gets d(null) and is cleared.
                b.v.setAlpha(1.0f);
                b.y.d(null);
                b.y = null;
                return;
            }
            case 1: {
                final androidx.appcompat.app.b b2 = (androidx.appcompat.app.b) receiver;
                b2.v.setAlpha(1.0f);
                b2.y.d(null);
                b2.y = null;
                return;
            }
            default: {
                final androidx.appcompat.app.b b3 = (androidx.appcompat.app.b) ((ServiceHolder) receiver).value;
                // Visibility 8 is View.GONE.
                b3.v.setVisibility(8);
                final PopupWindow w = b3.w;
                // With a popup window the popup is dismissed; without one, a View parent of v gets
                // an insets request instead.
                if (w != null) {
                    w.dismiss();
                } else if (b3.v.getParent() instanceof View) {
                    final View parent = (View) b3.v.getParent();
                    WeakHashMap viewRegistry = ViewCompat.a;
                    parent.requestApplyInsets();
                }
                // After v is hidden, killMode runs on it, y is released, and A requests insets
                // again.
                b3.v.killMode();
                b3.y.d(null);
                b3.y = null;
                final View content = b3.A;
                WeakHashMap viewRegistry = ViewCompat.a;
                content.requestApplyInsets();
                return;
            }
        }
    }

    @Override
    public void onAnimationStart(final View view) {
        switch (mode) {
            case 0: {
                ((ActionModeTransition) receiver).owner.v.setVisibility(0);
                return;
            }
            case 1: {
                final androidx.appcompat.app.b b = (androidx.appcompat.app.b) receiver;
                b.v.setVisibility(0);
                if (b.v.getParent() instanceof View) {
                    final View parent = (View) b.v.getParent();
                    WeakHashMap viewRegistry = ViewCompat.a;
                    parent.requestApplyInsets();
                }
                return;
            }
            // Other modes do nothing when the animation starts.
            default:
                return;
        }
    }
}
