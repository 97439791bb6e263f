/*
 * Holds a single StateValue in a final field set at construction.
 */
package unnamed;

public final class StateHolder2 {

    public final StateValue state;

    public StateHolder2(StateValue state) {
        this.state = state;
    }
}
