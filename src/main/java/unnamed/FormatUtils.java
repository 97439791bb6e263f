/*
 * Helpers for format strings in which "%%" stands for a literal percent sign and "%n" for a line
 * break. LINE_SEPARATOR is read once from the system property and kept only if it is \n, \r or
 * \r\n.
 */
package unnamed;

public abstract class FormatUtils {

    public static final String LINE_SEPARATOR;

    static {
        String property;
        try {
            property = System.getProperty("line.separator");
            // Any other separator value is replaced by "\n", and so is a SecurityException when
            // the property is read.
            if (!property.matches("\\n|\\r(?:\\n)?")) {
                property = "\n";
            }
        } catch (SecurityException unused) {
            property = "\n";
        }
        LINE_SEPARATOR = property;
    }

    // Appends str[i, i2) to sb, turning "%%" into "%" and "%n" into the line separator.
    public static void appendUnescaped(int i, int i2, String str, StringBuilder sb) {
        int i3 = i;
        while (i < i2) {
            int i4 = i + 1;
            if (str.charAt(i) == '%') {
                // A trailing '%' ends the scan but is still copied by the tail append below.
                if (i4 == i2) {
                    break;
                }
                char next = str.charAt(i4);
                if (next == '%') {
                    // Copies up to and including the first '%' of "%%", then resumes after the
                    // pair. For "a%%b" this appends "a%" here and "b" at the end.
                    sb.append(str, i3, i4);
                    i3 = i + 2;
                    i = i3;
                    continue;
                } else if (next == 'n') {
                    // Copies up to but not including the '%', then writes the separator in place
                    // of "%n".
                    sb.append(str, i3, i);
                    sb.append(LINE_SEPARATOR);
                    i3 = i + 2;
                    i = i3;
                    continue;
                }
            }
            i = i4;
        }
        if (i3 < i2) {
            sb.append(str, i3, i2);
        }
    }

    // Returns the index of the first '%' that does not start "%%" or "%n", or -1.
    public static int indexOfUnquotedPercent(int i, String format) {
        while (i < format.length()) {
            int i2 = i + 1;
            char ch = format.charAt(i);
            if (ch != '%') {
                i = i2;
            } else {
                // Here a '%' as the last character has no partner and throws, whereas
                // appendUnescaped keeps it.
                if (i2 >= format.length()) {
                    throw new FragmentInstantiationException(FragmentInstantiationException.describe("trailing unquoted '%' character", i, -1, format), 15);
                }
                char next = format.charAt(i2);
                if (next != '%' && next != 'n') {
                    return i;
                }
                // Skipping both characters keeps the second one from being read as a new escape.
                // For example, "%%d" returns -1, while "a%d" returns 1.
                i += 2;
            }
        }
        return -1;
    }
}
