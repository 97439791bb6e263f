/*
 * A CallbackObserver whose release hook does nothing; all other behaviour comes from the parent
 * class.
 */
package unnamed;

public final class EmptyCompletableObserver extends CallbackObserver {
    private static final long serialVersionUID = 8360058422307496563L;

    @Override
    public final void onRelease() {}

    public EmptyCompletableObserver(ObserverTarget target) {
        super(target);
    }
}
