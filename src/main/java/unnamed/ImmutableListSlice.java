/*
 * Read-only view of length elements of another immutable list starting at offset, without copying:
 * index i maps to delegate index i + offset. A sublist is requested straight from the delegate,
 * not built on this slice, and the internal array bounds reuse the delegate's backing array.
 */
package unnamed;

public final class ImmutableListSlice extends ImmutableListBase {
    public final transient int length;
    public final transient int offset;
    public final ImmutableListBase delegate;

    public ImmutableListSlice(ImmutableListBase delegate, int offset, int length) {
        super(0);
        this.delegate = delegate;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final ImmutableListBase subList(int fromIndex, int toIndex) {
        // Example: offset 2, length 5, subList(1, 3) checks 1 and 3 against 5, then asks the
        // delegate for 3 to 5.
        TabTextStyles.checkPositionIndexes(fromIndex, toIndex, this.length);
        int offset = this.offset;
        return this.delegate.subList(fromIndex + offset, toIndex + offset);
    }

    @Override
    public final Object get(int i) {
        TabTextStyles.checkElementIndex(i, this.length);
        return this.delegate.get(i + this.offset);
    }

    @Override
    public final int size() {
        return this.length;
    }

    @Override
    public final Object[] internalArray() {
        return this.delegate.internalArray();
    }

    @Override
    public final int internalArrayStart() {
        return this.delegate.internalArrayStart() + this.offset;
    }

    @Override
    public final int internalArrayEnd() {
        // Example: delegate start 0, offset 2, length 3 gives an end of 5.
        return this.delegate.internalArrayStart() + this.offset + this.length;
    }
}
