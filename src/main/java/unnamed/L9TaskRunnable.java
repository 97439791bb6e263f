/*
 * Runnable that calls one of two static L9 methods on the stored target, chosen by the mode given
 * at construction.
 */
package unnamed;

import com.pspdfkit.internal.L9;

public final class L9TaskRunnable
implements RunnableAction {
    public final int mode;
    public final L9 target;

    public L9TaskRunnable(L9 l9, int mode) {
        this.mode = mode;
        this.target = l9;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        L9 target = this.target;
        // Mode 0 calls L9.h; any other value, negative ones included, calls L9.a.
        switch (mode) {
            case 0:
                L9.h(target);
                return;
            default:
                L9.a(target);
                return;
        }
    }
}
