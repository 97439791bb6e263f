/*
 * Plans-list entry for an error banner with a required error type; equality, hash and text form
 * derive from that type alone.
 */
package unnamed;

public final class PlansListErrorBanner extends PlansListEntry {
    public final PlansErrorType errorType;

    public PlansListErrorBanner(PlansErrorType errorType) {
        super();
        // Throws NullPointerException for a null type, so hashCode never sees a null errorType.
        errorType.getClass();
        this.errorType = errorType;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof PlansListErrorBanner)) {
            return false;
        }
         return this.errorType == ((PlansListErrorBanner) obj).errorType;
    }

    public int hashCode() {
        return this.errorType.hashCode();
    }

    public String toString() {
        return "PlansListErrorBanner(errorType=" + this.errorType + ')';
    }
}
