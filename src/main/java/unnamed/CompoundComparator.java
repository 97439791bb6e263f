/*
 * Orders objects by two comparisons in turn: compare asks each stored comparator in array order
 * and returns the first nonzero answer, so the second one only breaks ties left by the first.
 * Equality and hash code follow the array element by element, and toString prints
 * Ordering.compound around the list.
 */
package unnamed;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Comparator;

public final class CompoundComparator extends OrderingBase implements Serializable {
    public final Comparator[] comparators;
    private static final long serialVersionUID = 0;

    public CompoundComparator(ElementOrdering comparator1, ElementOrdering comparator2) {
        super(0);
        this.comparators = new Comparator[]{comparator1, comparator2};
    }

    @Override
    public final int compare(Object left, Object right) {
        for(int i = 0; i < this.comparators.length; ++i) {
            int result = this.comparators[i].compare(left, right);
            // Example: if the first gives 0 and the second gives -3, the result is -3; when every
            // comparator gives 0, so does compare.
            if (result != 0) {
                return result;
            }
        }

        return 0;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        } else if (!(object instanceof CompoundComparator)) {
            return false;
        } else {
            CompoundComparator that = (CompoundComparator)object;
            return Arrays.equals(this.comparators, that.comparators);
        }
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(this.comparators);
    }

    @Override
    public final String toString() {
        return ReaderUtils.appendStrings((new StringBuilder("Ordering.compound(")), Arrays.toString(this.comparators), ")");
    }
}
