package unnamed;

/**
 * ReaderUtil subclass whose only addition is a shared DEFAULT instance built with 20.
 */
public final class ElementBuffer extends ReaderUtil {
    public static final ElementBuffer DEFAULT = new ElementBuffer(20);

    public ElementBuffer(int maxSize) {
        super(maxSize);
    }
}
