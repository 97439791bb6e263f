package unnamed;

/**
 * Class holding the singleton instance.
 */
public final class DefaultInstanceHolder3 extends BaseState {
    public static final DefaultInstanceHolder3 INSTANCE = new DefaultInstanceHolder3();
}
