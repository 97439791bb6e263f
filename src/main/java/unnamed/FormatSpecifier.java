/*
 * Format parameter that pairs an argument index with a format character kind and flags, and passes
 * the argument, kind and flags to a visitor in accept. A static table pre-builds default-flag
 * instances for every kind at indexes 0 to 9.
 */
package unnamed;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

public final class FormatSpecifier extends FormatParameter {
    public static final Map DEFAULT_PARAMS;
    public final FormatCharKind charKind;

    public FormatSpecifier(int i, FormatCharKind formatCharKind, FormatFlags formatFlags) {
        super(formatFlags, i);
        TcfStringCodec.checkNotNull(formatCharKind, "format char");
        this.charKind = formatCharKind;
        if (!formatFlags.isDefault()) {
            int i2 = formatCharKind.charValue;
            if (formatFlags.isUpperCase()) {
                // Clearing bit 5 (0x20) turns an ASCII lowercase letter into uppercase, for
                // example 'x' 0x78 becomes 'X' 0x58.
                i2 &= 0xffdf;
            }
            StringBuilder sb = new StringBuilder();
            sb.append('%');
            formatFlags.appendTo(sb);
            sb.append((char) i2);
        }
    }

    @Override
    public final void accept(ArgumentVisitor visitor, Object obj) {
        FormatFlags formatFlags = (FormatFlags) this.options;
        // The visitor gets the argument first, then the kind, then the flags.
        visitor.visit(obj, this.charKind, formatFlags);
    }

    static {
        // Lookup is DEFAULT_PARAMS.get(kind)[i], valid for i from 0 to 9; higher indexes need a
        // new instance.
        EnumMap enumMap = new EnumMap(FormatCharKind.class);
        for (FormatCharKind kind : FormatCharKind.values()) {
            FormatSpecifier[] formatSpecifierArr = new FormatSpecifier[10];
            for (int i = 0; i < 10; i++) {
                formatSpecifierArr[i] = new FormatSpecifier(i, kind, FormatFlags.DEFAULT);
            }
            enumMap.put(kind, formatSpecifierArr);
        }
        DEFAULT_PARAMS = Collections.unmodifiableMap(enumMap);
    }
}
