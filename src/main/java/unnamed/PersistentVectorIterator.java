/*
 * Iterates the SplitVector items chosen by a bit mask and casts each to the element type's class.
 * The constructor argument packs a start index in its low five bits and the gaps to later indices
 * in the rest. next reads from the first part, or from the second part once the index passes the
 * first part's item count, then moves to the next set bit.
 */
package unnamed;

import java.util.Iterator;

public final class PersistentVectorIterator implements Iterator {

    public final SplitVector vector;
    public final ElementType elementType;
    public int index;
    public int remainingBits;

    public PersistentVectorIterator(SplitVector vector, ElementType elementType, int index) {
        this.vector = vector;
        this.elementType = elementType;
        // Low five bits hold the first index; the higher bits mark the following offsets.
        this.index = index & 31;
        // For example, 130 gives index 2 and remainingBits 4, so the iterator yields items 2 and
        // 5.
        this.remainingBits = index >>> 5;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        // -1 marks the end; next sets it once no bits remain.
        return this.index >= 0;
    }

    @Override // java.util.Iterator
    public final Object next() {
        int i = this.index;
        SplitVector vector = this.vector;
        ErrorHandler first = vector.first;
        int itemCount = first.getItemCount();
        // Indices at or past the first part's count are shifted into the second part; with 3 items
        // in the first part, index 5 reads item 2 of the second.
        Object item = i >= itemCount ? vector.second.getItemAt(i - itemCount) : first.getItemAt(i);
        // An item not of the expected class throws ClassCastException here.
        Object cast = this.elementType.clazz.cast(item);
        int bits = this.remainingBits;
        if (bits == 0) {
            this.index = -1;
        } else {
            // For example, bits 0b100 have 2 trailing zeros, so step 3 advances the index by 3 and
            // shifts the bits to 0, ending after that item.
            int step = Integer.numberOfTrailingZeros(bits) + 1;
            this.remainingBits >>>= step;
            this.index += step;
        }
        return cast;
    }

    @Override // java.util.Iterator
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
