package unnamed;

import java.util.List;
import java.util.NoSuchElementException;

import kotlin.jvm.functions.Function1;

public abstract class CollectionJoiner {
    public static String joinToString(List list,
        String joine, Function1 function11,
        int index) {
        String s1;
        int size;
        String s;
        if ((1 & index) != 0) {
            joine = ", ";
        }
        if ((index & 2) != 0) {
            s1 = "";
        } else {
            s1 = "[\n\t";
        }
        if ((index & 4) == 0) {
            s = "\n]";
        } else {
            s = "";
        }
        if ((index & 0x20) != 0) {
            function11 = null;
        }
        StringBuilder stringbuilder = new StringBuilder();
        stringbuilder.append((CharSequence) s1);
        size = list.size();
        int count = 0;
        for (int i = 0; i < size; i++) {
            Object obj = list.get(i);
            boolean flag = true;
            if (++count > 1) {
                stringbuilder.append((CharSequence) joine);
            }
            if (function11 != null) {
                stringbuilder.append((CharSequence) function11.invoke(obj));
            } else {
                if (obj != null && !(obj instanceof CharSequence)) flag = false;
                if (flag) {
                    stringbuilder.append((CharSequence) obj);
                } else if (obj instanceof Character) {
                    stringbuilder.append(((Character) obj).charValue());
                } else {
                    stringbuilder.append((CharSequence) obj.toString());
                }
            }
        }
        stringbuilder.append((CharSequence) s);
        return stringbuilder.toString();
    }

    public static final Void throwNoSuchElement(String s) {
        throw new NoSuchElementException(s);
    }

    public static final void throwUnsupported(String s) {
        throw new UnsupportedOperationException(s);
    }

}
