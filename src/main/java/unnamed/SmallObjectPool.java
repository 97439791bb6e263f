/*
 * ReaderUtil subclass with a shared DEFAULT_POOL built with size 20.
 */
package unnamed;

public final class SmallObjectPool extends ReaderUtil {
    public static final SmallObjectPool DEFAULT_POOL = new SmallObjectPool(20);

    public SmallObjectPool(int size) {
        super(size);
    }
}
