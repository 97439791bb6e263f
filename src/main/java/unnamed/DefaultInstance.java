package unnamed;

/**
 * Adds no members of its own; callers share the single INSTANCE object.
 */
public final class DefaultInstance extends OptionBase {
    public static final DefaultInstance INSTANCE = new DefaultInstance();
}
