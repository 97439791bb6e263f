/*
 * Controller owned by a ParentScreen that, on detach, first detaches the parent's current child
 * and then runs that child's own onDetach.
 */
package unnamed;

public abstract class ChildScreenHolder extends BaseController {
    @Override
    public final void onDetach() {
        // The owner must be a ParentScreen, or this cast throws.
        ChildScreen screen = ((ParentScreen) this.owner).child;
        ParentScreen.detachChild(screen);
        screen.onDetach();
    }

    public ChildScreenHolder(ParentScreen parentScreen) {
        super(parentScreen);
    }
}
