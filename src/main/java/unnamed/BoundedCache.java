/*
 * Supplies a shared DEFAULT instance, built with size 20, for ReaderUtil.
 */
package unnamed;

public final class BoundedCache extends ReaderUtil {
    public static final BoundedCache DEFAULT = new BoundedCache(20);

    public BoundedCache(int size) {
        super(size);
    }
}
