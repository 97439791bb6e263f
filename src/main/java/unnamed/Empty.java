/*
 * A single shared BaseState instance that adds no fields of its own.
 */
package unnamed;

public final class Empty extends BaseState {
    public final static Empty INSTANCE;

    static {
        INSTANCE = new Empty();
    }
}
