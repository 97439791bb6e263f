/*
 * A Runnable that hands its stored payload to the dispatcher's dispatch method when run, so the
 * call can be posted and executed later.
 */
package unnamed;

public final class ActionRunnable implements Runnable {
    public final int kind;
    public final ActionDispatcher2 target;
    public final ActionPayload argument;

    public ActionRunnable(ActionDispatcher2 target, ActionPayload argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Both cases make the same call, so any kind value leads to one dispatch of the argument.
        switch (this.kind) {
            case 0:
                this.target.dispatch(this.argument);
                break;
            default:
                this.target.dispatch(this.argument);
                break;
        }
    }
}
