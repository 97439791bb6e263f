/*
 * Read-only list view over a MutableStringList. Reads, size and byte data go straight to the
 * source, so changes made to the source show up here. Adding a byte block throws, and the add, set
 * and remove methods inherited from AbstractList also throw.
 */
package unnamed;

import java.util.AbstractList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public final class StringListView extends AbstractList implements RandomAccess, StringListSource {

    public final MutableStringList source;

    public StringListView(final MutableStringList source) {
        super();
        this.source = source;
    }

    /**
     * Wraps the source's element list so that callers cannot change it through this reference.
     */
    @Override
    public final List underlyingElements() { return Collections.unmodifiableList(this.source.elements); }

    /**
     * The view is already read-only, so it returns itself.
     */
    @Override
    public final StringListView unmodifiableView() { return this; }

    /**
     * The element is cast to String; a source element of any other type would throw
     * ClassCastException here.
     */
    @Override
    public final Object get(final int index) { return (String) this.source.get(index); }

    @Override
    public final void addByteBlock(final ByteBlock value) { throw new UnsupportedOperationException(); }

    @Override
    public final ByteData byteDataAt(final int index) { return this.source.byteDataAt(index); }

    @Override
    public final int size() { return this.source.size(); }

    @Override
    public final Iterator iterator() {
        // Source iterators are wrapped in forwarding ones rather than returned directly, so
        // callers never hold the source's own iterator.
        final ForwardingIterator r = new ForwardingIterator(1);
        r.delegate = this.source.iterator();
        return r;
    }

    @Override
    public final ListIterator listIterator(final int i) {
        final ForwardingListIterator r = new ForwardingListIterator(1);
        r.delegate = this.source.listIterator(i);
        return r;
    }
}
