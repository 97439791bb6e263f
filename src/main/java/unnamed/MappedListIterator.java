/*
 * Presents a MappedReadOnlyList's delegate through a transform, one element at a time. Positions
 * and the has-next and has-previous answers come straight from the backing iterator, so indices
 * match the delegate's.
 */
package unnamed;

import java.util.ListIterator;

/**
 * List iterator over a MappedReadOnlyList: walks the delegate's iterator and maps each element
 * through the list's transform. Elements can be removed but not set or added.
 */
public final class MappedListIterator implements ListIterator {
    public final MappedReadOnlyList list;
    public final ListIterator backingIterator;
    public final int kind;

    public MappedListIterator(MappedReadOnlyList list, ListIterator backingIterator, int kind) {
        this.list = list;
        this.backingIterator = backingIterator;
        this.kind = kind;
    }

    @Override
    public boolean hasNext() {
        return this.backingIterator.hasNext();
    }

    @Override
    public Object next() {
        // The transform runs on every call and nothing is cached, so moving back and forth maps
        // the same element again each time.
        return this.list.transform.apply(this.backingIterator.next());
    }

    @Override
    public boolean hasPrevious() {
        return this.backingIterator.hasPrevious();
    }

    @Override
    public Object previous() {
        return this.list.transform.apply(this.backingIterator.previous());
    }

    @Override
    public int nextIndex() {
        return this.backingIterator.nextIndex();
    }

    @Override
    public int previousIndex() {
        return this.backingIterator.previousIndex();
    }

    @Override
    public void remove() {
        // Removes from the delegate the element the backing iterator last returned, under that
        // iterator's own rules.
        this.backingIterator.remove();
    }

    @Override
    public void set(Object element) {
        // Set and add always throw, so remove is the only change that reaches the delegate.
        throw new UnsupportedOperationException();
    }

    @Override
    public void add(Object element) {
        throw new UnsupportedOperationException();
    }
}
