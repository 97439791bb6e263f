/*
 * Contract for an object that has a key, a source, a replaceable state and an apply step.
 */
package unnamed;

public interface KeyedValueHolder {
    HolderState getState();

    void apply();

    void setState(HolderState state);

    HolderSource getSource();

    Object getKey();
}
