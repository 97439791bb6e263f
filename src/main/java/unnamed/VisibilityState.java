package unnamed;

/**
 * A visibility state with the int value it was made from (e.g. HiddenState, UnlockDocument).
 */
public abstract class VisibilityState {
    public final int value;

    public VisibilityState(int value) {
        this.value = value;
    }
}
