/*
 * Pairs a ModifierSpec configuration with a StateCell constructed from 0 at creation.
 */
package unnamed;

public final class ScreenHolder {
    public final ModifierSpec config;
    public final StateCell state;

    public ScreenHolder(ModifierSpec modifierSpec) {
        this.config = modifierSpec;
        this.state = new StateCell(0);
    }
}
