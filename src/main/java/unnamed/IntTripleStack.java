/*
 * A growable int stack that also pushes groups of three or four ints and can quicksort a range of
 * three-int groups in place. size counts ints, not groups, and each push doubles the array when it
 * runs short.
 */
package unnamed;

import java.util.Arrays;

public final class IntTripleStack {
    public int[] data;
    public int size;

    public IntTripleStack(int initialCapacity) {
        this.data = new int[initialCapacity];
    }

    public IntTripleStack() {
        this(10);
    }

    /**
     * An empty stack returns defaultValue instead of failing.
     */
    public final int peekOrDefault(int defaultValue) {
        int lastIndex = this.size - 1;
        if (lastIndex >= 0) {
            return this.data[lastIndex];
        }
        return defaultValue;
    }

    public final void push(int value) {
        int index = this.size;
        int[] dataSize = this.data;
        int[] result = dataSize;
        if (index >= dataSize.length) {
            result = Arrays.copyOf(dataSize, dataSize.length * 2);
            this.data = result;
        }
        result[index] = value;
        this.size = index + 1;
    }

    // Pushes (target + offset, last + offset, offset).
    public final void pushOffsetTriple(int target, int last, int offset) {
        int index = this.size;
        int[] dataSize = this.data;
        int[] result = dataSize;
        if (index + 3 >= dataSize.length) {
            result = Arrays.copyOf(dataSize, dataSize.length * 2);
            this.data = result;
        }
        // Example: pushOffsetTriple(5, 9, 2) stores 7, 11, 2 and adds 3 to size.
        result[index] = target + offset;
        result[index + 1] = last + offset;
        result[index + 2] = offset;
        this.size = index + 3;
    }

    /**
     * Caller must ensure the stack is not empty; size drops before the read.
     */
    public final int pop() {
        int i = this.size - 1;
        this.size = i;
        return this.data[i];
    }

    public final void pushQuad(int target, int last, int offsetX, int offsetY) {
        int index = this.size;
        int[] dataSize = this.data;
        int[] result = dataSize;
        if (index + 4 >= dataSize.length) {
            result = Arrays.copyOf(dataSize, dataSize.length * 2);
            this.data = result;
        }
        result[index] = target;
        result[index + 1] = last;
        result[index + 2] = offsetX;
        result[index + 3] = offsetY;
        this.size = index + 4;
    }

    // Quicksorts the triples from start up to the triple at newEnd (the pivot),
    // ordered by their first value, then their second.
    public final void quickSortTriples(int start, int newEnd) {
        // Lomuto partition stepping by 3: start and newEnd are indexes of first ints, the triple
        // at newEnd is the pivot, and target tracks the last triple ordered at or before it.
        if (start < newEnd) {
            int target = start - 3;
            for (int i = start; i < newEnd; i += 3) {
                int[] iArr = this.data;
                if (iArr[i] < iArr[newEnd] || (iArr[i] == iArr[newEnd] && iArr[i + 1] <= iArr[newEnd + 1])) {
                    target += 3;
                    swapTriples(target, i);
                }
            }
            // Places the pivot right after those triples, then sorts each side without it.
            // Example: triples starting (3,1), (1,0), (2,5) at 0, 3, 6 end as (1,0), (2,5), (3,1).
            swapTriples(target + 3, newEnd);
            quickSortTriples(start, target);
            quickSortTriples(target + 3 + 3, newEnd);
        }
    }

    public final void swapTriples(int first, int second) {
        // Swaps the three ints at first and second pairwise; equal indexes leave data unchanged.
        int temp = this.data[first];
        this.data[first] = this.data[second];
        this.data[second] = temp;
        first++;
        second++;
        temp = this.data[first];
        this.data[first] = this.data[second];
        this.data[second] = temp;
        first++;
        second++;
        temp = this.data[first];
        this.data[first] = this.data[second];
        this.data[second] = temp;
    }
}
