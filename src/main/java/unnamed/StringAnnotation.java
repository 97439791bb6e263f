/*
 * Annotation value that wraps one string. Equality and hashing delegate to that string.
 */
package unnamed;

/** An annotation marker with a String value. */
public final class StringAnnotation implements TextAnnotation {

    public final String value;

    public StringAnnotation(String value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof StringAnnotation) {
            StringAnnotation stringAnnotation = (StringAnnotation) other;
            // Compares the wrapped strings with equals, so a null value in this instance throws
            // NullPointerException.
            return this.value.equals(stringAnnotation.value);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Matches equals, because equal strings give equal hash codes.
        return this.value.hashCode();
    }

    @Override
    public final String toString() {
        return HashUtil.wrap(')', "StringAnnotation(value=", this.value);
    }
}
