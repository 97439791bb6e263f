/*
 * Captures two ints, a target, an index, a float and a long so that run() can later forward them
 * to one of three static methods chosen by kind.
 */
package unnamed;

import com.pspdfkit.internal.F3;
import com.pspdfkit.internal.Me;
import com.pspdfkit.internal.W4;

public final class ParamRunnable implements Runnable {
    /**
     * 0 and 1 pick the first two branches; any other value takes the last. The target must be an
     * instance of the class that branch casts to, or run() throws ClassCastException.
     */
    public final int kind;
    public final int first;
    public final int second;
    public final com.pspdfkit.internal.y8 target;
    public final int index;
    public final float amount;
    public final long time;

    public ParamRunnable(int first, int second, com.pspdfkit.internal.y8 target, int index, float amount, long time, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.target = target;
        this.index = index;
        this.amount = amount;
        this.time = time;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        com.pspdfkit.internal.y8 view = this.target;
        switch (kind) {
            case 0:
                F3.P(this.first, this.second, (F3) view, this.index, this.amount, this.time);
                return;
            case 1:
                Me.O(this.first, this.second, (Me) view, this.index, this.amount, this.time);
                return;
            default:
                W4.O(this.first, this.second, (W4) view, this.index, this.amount, this.time);
                return;
        }
    }
}
