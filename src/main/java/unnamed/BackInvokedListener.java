/*
 * Back-gesture callback that sends onBackInvoked to a target chosen by kind. Kind 0 runs an
 * optional Function0, kinds 1 to 3 each call one method on a target of a fixed type, and any other
 * kind runs the target as a Runnable.
 */
package unnamed;

import android.window.OnBackInvokedCallback;

import kotlin.jvm.functions.Function0;

public final class BackInvokedListener implements OnBackInvokedCallback {
    public final int kind;
    public final Object target;

    @Override // android.window.OnBackInvokedCallback
    public final void onBackInvoked() {
        switch (this.kind) {
            case 0:
                Function0 function0 = (Function0) this.target;
                // A null Function0 turns the back event into a no-op.
                if (function0 != null) {
                    function0.invoke();
                    return;
                }
                return;
            case 1:
                ((androidx.appcompat.app.b) this.target).C();
                return;
            case 2:
                ((BackNavigator) this.target).navigateBack();
                return;
            case 3:
                ((BackDispatcher) this.target).dispatchBack();
                return;
            default:
                ((Runnable) this.target).run();
                return;
        }
    }

    /**
     * The kind must match the target's type, or onBackInvoked throws ClassCastException.
     */
    public BackInvokedListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
