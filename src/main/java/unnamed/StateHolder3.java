/*
 * Mutable pair of an enabled flag and a pending ComponentContext.
 */
package unnamed;

public final class StateHolder3 {
    public boolean enabled;
    public ComponentContext pending;
}
