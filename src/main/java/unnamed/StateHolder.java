/*
 * Wraps a single SwitchingProvider in a final field and adds no behaviour.
 */
package unnamed;

public final class StateHolder {
    public final SwitchingProvider state;

    public StateHolder(SwitchingProvider state) {
        this.state = state;
    }
}
