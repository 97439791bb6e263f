/*
 * Shared Maybe source that gives each observer EmptyObserver.INSTANCE as its subscription and then
 * completes at once with no value; get returns null.
 */
package unnamed;

// Completes immediately without emitting a value.
public final class ConstantCompletable extends AbstractMaybe implements Marker2 {
    public static final ConstantCompletable instance = new ConstantCompletable();

    @Override
    public final void subscribe(MaybeObserver observer) {
        observer.onSubscribe(EmptyObserver.INSTANCE);
        observer.onComplete();
    }

    @Override
    public final Object get() {
        return null;
    }
}
