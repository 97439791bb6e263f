/*
 * SceneTransition subclass whose shared DEFAULT_INSTANCE passes 3 to the superclass constructor.
 */
package unnamed;

public final class FixedSizeCounter extends SceneTransition {
    public static final FixedSizeCounter DEFAULT_INSTANCE = new FixedSizeCounter(3);

    public FixedSizeCounter(int value) {
        super(value);
    }
}
