/*
 * Holds one PoolRef, built at class load from a PoolSupplier.
 */
package unnamed;

public abstract class PoolHolder {
    public static final PoolRef pool;

    static {
        PoolSupplier supplier = new PoolSupplier(9);
        pool = new PoolRef(23, supplier);
    }
}
