package unnamed;

import java.util.AbstractList;
import java.util.RandomAccess;

/** The shared empty, unmodifiable list. */
@SuppressWarnings("rawtypes")
public final class EmptyItems extends AbstractList implements RandomAccess {
    public static final EmptyItems INSTANCE = new EmptyItems();

    private EmptyItems() {
    }

    @Override
    public Object get(int index) {
        throw new IndexOutOfBoundsException("Empty list doesn't contain element at index " + index + ".");
    }

    @Override
    public int size() {
        return 0;
    }
}
