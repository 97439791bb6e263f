/*
 * Count source whose count is the fixed maxLength it was built with.
 */
package unnamed;

public final class FromReaderSelection extends CountSource {
    public final int maxLength;

    public FromReaderSelection(int maxLength) {
        this.maxLength = maxLength;
    }

    @Override
    public int count() {
        return this.maxLength;
    }

    /**
     * Equal exactly when maxLength matches, and hashCode uses only maxLength, so the two stay
     * consistent.
     */
    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof FromReaderSelection) && this.maxLength == ((FromReaderSelection) obj).maxLength;
        }
        return true;
    }

    public int hashCode() {
        return Integer.hashCode(this.maxLength);
    }

    public String toString() {
        return StringFormatter.formatValue(this.maxLength, "FromReaderSelection(maxLength=", ")");
    }
}
