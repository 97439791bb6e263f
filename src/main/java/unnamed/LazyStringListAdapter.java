/*
 * Exposes a LazyStringStore as a random-access List. get casts the store's element to String,
 * while getRaw returns the element as stored. Both iterators wrap the store's own iterators. size
 * and asUnmodifiableList read the store's elements list on each call.
 */
package unnamed;

import java.util.AbstractList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

/**
 * Read-only list view over a {@link LazyStringStore}; elements are returned as strings,
 * while {@link #getRaw(int)} exposes the stored element.
 */
public final class LazyStringListAdapter extends AbstractList implements LazyStringContainer, RandomAccess {

    public final LazyStringStore delegate;

    public LazyStringListAdapter(LazyStringStore delegate) {
        this.delegate = delegate;
    }

    @Override
    public void add(ByteSequence value) {
        // Adding bytes is refused.
        throw new UnsupportedOperationException();
    }

    /* ---- LazyStringContainer impl ---- */

    @Override
    public List asUnmodifiableList() {
        return Collections.unmodifiableList(delegate.elements);
    }

    @Override
    public LazyStringContainer asMutableView() {
        // Returns this same adapter, not a copy.
        return this;
    }

    /* ---- List impl ---- */

    @Override
    public Object get(int index) {
        // Throws ClassCastException if the store returns something other than a String.
        return (String) delegate.get(index);
    }

    @Override
    public Object getRaw(int index) {
        return delegate.elements.get(index);
    }

    @Override
    public Iterator iterator() {
        DelegatingIterator iterator = new DelegatingIterator(0);
        iterator.delegate = delegate.iterator();
        return iterator;
    }

    @Override
    public ListIterator listIterator(final int index) {
        DelegatingListIterator iterator = new DelegatingListIterator(0);
        iterator.delegate = delegate.listIterator(index);
        return iterator;
    }

    @Override
    public int size() {
        // Counts the raw elements, so size agrees with getRaw indexes.
        return delegate.elements.size();
    }
}
