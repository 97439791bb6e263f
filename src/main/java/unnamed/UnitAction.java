/*
 * Base type for a no-argument action with no result; subclasses implement run.
 */
package unnamed;

public abstract class UnitAction {
    public abstract void run();
}
