package unnamed;

import java.util.Iterator;

/**
 * Base of read-only iterators that carry an int given at construction; removal is not supported.
 */
public abstract class IndexedIteratorBase implements Iterator {
    public int index;

    public IndexedIteratorBase(int index) {
        this.index = index;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
