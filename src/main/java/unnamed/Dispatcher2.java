/*
 * Passes a payload to a view holder's own dispatch, or defers it through the callback for the
 * holder's target when the holder is deferrable and the current recursion depth exceeds 20.
 */
package unnamed;

public final class Dispatcher2 {
    public final int $kind;

    private final void traverse(final ViewHolder t, final Object payload, final DispatchCallback callback) {
    }

    public final void dispatch(final ViewHolder t, final Object payload,
            final DispatchCallback callback) {
        // Kind 0 returns at once; any other kind runs the default branch, which then falls through
        // to the same return.
        switch (this.$kind) {
            default:
                if (t.deferrable && ((RecursionDepth) RecursionDepth.CURRENT.get()).depth > 20) {
                    callback.onDeferred(payload, t.target);
                } else t.dispatch(payload, callback);
            case 0: return;
        }
    }

    public Dispatcher2(final int kind) {
        super();
        this.$kind = kind;
    }
}
