/*
 * Shared Dispatcher whose dispatch does nothing at all.
 */
package unnamed;

public final class NoOpDispatcher extends Dispatcher {
    public static final NoOpDispatcher INSTANCE = new NoOpDispatcher();

    @Override
    public final void dispatch() {
    }
}
