package unnamed;

/**
 * Object that exposes a name.
 */
public interface Named {
    /**
     * Returns the name of the implementor.
     * @return the name of the implementer
     */
    String getName();
}
