/*
 * Immutable list backed by an array, where only the first length slots count as elements. The
 * array is stored as given and returned as is by rawArray.
 */
package unnamed;

import java.util.Objects;

public final class ImmutableArray extends BaseImmutableList {

    /**
     * Shared empty instance with length 0.
     */
    public static final ImmutableArray EMPTY = new ImmutableArray(0, new Object[0]);
    public final transient Object[] array;
    public final transient int length;

    public ImmutableArray(int i11, Object[] objArr) {
        super(0);
        this.array = objArr;
        this.length = i11;
    }

    @Override
    public final Object[] rawArray() {
        return this.array;
    }

    @Override
    public final Object get(int i11) {
        // The index is checked against length, not against the array size, so slots past length
        // are never read.
        TabTextStyles.checkIndex(i11, this.length);
        Object obj = this.array[i11];
        // A null slot inside the range throws a NullPointerException instead of being returned.
        Objects.requireNonNull(obj);
        return obj;
    }

    @Override
    public final int startIndex() {
        return 0;
    }

    @Override
    public final int endIndex() {
        return this.length;
    }

    @Override
    public final int copyInto(Object[] objArr) {
        Object[] objArr2 = this.array;
        int i11 = this.length;
        // Copies length elements to the start of the destination and returns that count. The
        // destination must hold at least length slots.
        System.arraycopy(objArr2, 0, objArr, 0, i11);
        return i11;
    }

    @Override
    public final int size() {
        return this.length;
    }
}
