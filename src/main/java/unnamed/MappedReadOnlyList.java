/*
 * List view that maps each delegate element through a Mapper on every access, with no caching.
 * Size, emptiness and iteration follow the delegate, and removals pass through and change the
 * delegate itself.
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public final class MappedReadOnlyList extends AbstractList implements RandomAccess, Serializable {
    private static final long serialVersionUID = 0;
    public final List delegate;
    public final Mapper transform;

    public MappedReadOnlyList(Mapper function, List list) {
        // Throws NullPointerException for a null list before anything is stored.
        list.getClass();
        this.delegate = list;
        this.transform = function;
    }

    @Override
    public final Object get(int i) {
        // The transform runs on each get, so repeated reads call it again.
        return this.transform.apply(this.delegate.get(i));
    }

    @Override
    public final boolean isEmpty() {
        return this.delegate.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        return listIterator();
    }

    @Override
    public final ListIterator listIterator(int i) {
        return new MappedListIterator(this, this.delegate.listIterator(i), 0);
    }

    @Override
    public final Object remove(int i) {
        // The element is removed from the delegate first, then its mapped value is returned.
        return this.transform.apply(this.delegate.remove(i));
    }

    @Override
    public final void removeRange(int fromIndex, int toIndex) {
        // Clearing the delegate's subList removes that range in one step; AbstractList.clear also
        // ends up here.
        this.delegate.subList(fromIndex, toIndex).clear();
    }

    @Override
    public final int size() {
        return this.delegate.size();
    }
}
