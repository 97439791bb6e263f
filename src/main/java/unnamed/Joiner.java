package unnamed;

/** Joins values into one string. */
public final class Joiner {
    private Joiner() {
    }

    /** The values' strings with separator between each two ("a,b,c"); "" for no values. */
    public static String join(String separator, Object[] values) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(values[i]);
        }
        return sb.toString();
    }
}
