/*
 * CharSequence wrapping a String, with length, charAt, subSequence, toString and hashCode all
 * delegated to it. The factory of returns null for null input, returns an existing wrapper
 * unchanged, and otherwise wraps String.valueOf of the input.
 */
package unnamed;

public final class StringWrapper implements CharSequence {

    static {
        of("");
    }

    public final String value;

    public StringWrapper(String value) {
        this.value = value;
    }

    public static StringWrapper of(CharSequence charSequence) {
        if (charSequence == null) {
            return null;
        }
        // An existing wrapper is reused rather than copied, so of never wraps a wrapper twice.
        if (charSequence instanceof StringWrapper) {
            return (StringWrapper) charSequence;
        }
        return new StringWrapper(String.valueOf(charSequence));
    }

    @Override // java.lang.CharSequence
    public char charAt(int i) {
        return this.value.charAt(i);
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Only another StringWrapper can be equal. A plain String with the same characters is
        // replaced by null before the comparison, so it compares false.
        if (obj instanceof StringWrapper) {
            obj = ((StringWrapper) obj).value;
        } else {
            obj = null;
        }
        return this.value.equals(obj);
    }

    public int hashCode() {
        return this.value.hashCode();
    }

    @Override // java.lang.CharSequence
    public int length() {
        return this.value.length();
    }

    @Override // java.lang.CharSequence
    public CharSequence subSequence(int start, int end) {
        return this.value.subSequence(start, end);
    }

    @Override // java.lang.Object
    public String toString() {
        return this.value;
    }
}
