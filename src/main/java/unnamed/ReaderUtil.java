package unnamed;

/** Base holding a size given by the subclass (20 for the shared instances of BoundedCache, ElementBuffer, SmallObjectPool). */
public abstract class ReaderUtil {
    public final int size;

    public ReaderUtil(int size) {
        this.size = size;
    }
}
