/*
 * Joins list elements into one string in the manner of Kotlin's joinToString, where each set bit
 * of defaultsMask replaces an argument with its default. Bit 1 sets the separator to ", " and bit
 * 32 drops the transform. Bits 2 and 4 empty the prefix and postfix; when those bits are clear,
 * the text is wrapped in "[\n\t" and "\n]".
 */
package unnamed;

import java.util.List;
import java.util.NoSuchElementException;

import kotlin.jvm.functions.Function1;

public abstract class CollectionJoiner {
    public static String joinToString(List list,
        String separator, Function1 transform,
        int defaultsMask) {
        String prefix;
        int size;
        String postfix;
        if ((1 & defaultsMask) != 0) {
            separator = ", ";
        }
        if ((defaultsMask & 2) != 0) {
            prefix = "";
        } else {
            prefix = "[\n\t";
        }
        if ((defaultsMask & 4) == 0) {
            postfix = "\n]";
        } else {
            postfix = "";
        }
        if ((defaultsMask & 0x20) != 0) {
            transform = null;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(prefix);
        size = list.size();
        int count = 0;
        for (int i = 0; i < size; i++) {
            Object obj = list.get(i);
            boolean asCharSequence = true;
            // The separator goes before every element except the first, so a, b, c with ", " give
            // "a, b, c" between prefix and postfix.
            if (++count > 1) {
                builder.append(separator);
            }
            if (transform != null) {
                builder.append((CharSequence) transform.invoke(obj));
            } else {
                // A null element stays on the CharSequence path, where StringBuilder appends the
                // text "null".
                if (obj != null && !(obj instanceof CharSequence)) asCharSequence = false;
                if (asCharSequence) {
                    builder.append((CharSequence) obj);
                } else if (obj instanceof Character) {
                    builder.append(((Character) obj).charValue());
                } else {
                    builder.append(obj.toString());
                }
            }
        }
        builder.append(postfix);
        return builder.toString();
    }

    /**
     * Declared to return Void but never returns normally; each call throws.
     */
    public static final Void throwNoSuchElement(String s) {
        throw new NoSuchElementException(s);
    }

    public static final void throwUnsupported(String s) {
        throw new UnsupportedOperationException(s);
    }

}
