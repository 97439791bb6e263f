/*
 * Holds the state of a suspended NavigationHandler.handle call. invokeSuspend stores the resumed
 * value, sets the top bit of suspendState, and calls handle again with 0 and this object. label
 * carries an int across the suspension.
 */
package unnamed;

public final class ResumeContinuationB extends ContinuationImpl3 {
    public final /* synthetic */ NavigationHandler handler;
    public Object result;
    public int suspendState;
    public int label;

    public ResumeContinuationB(NavigationHandler navigationHandler, ContinuationImpl3 continuation) {
        super(continuation);
        this.handler = navigationHandler;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.suspendState |= Integer.MIN_VALUE;
        return this.handler.handle(0, this);
    }
}
