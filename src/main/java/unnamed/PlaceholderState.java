/*
 * BaseState subclass in which only the int is chosen by the caller; the other constructor
 * arguments are fixed.
 */
package unnamed;

public final class PlaceholderState extends BaseState {
    public PlaceholderState(int i) {
        super(false, i, null, 4);
    }
}
