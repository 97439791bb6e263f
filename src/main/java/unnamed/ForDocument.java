/*
 * Value type naming a document by its integer id. Equality, hash and string form depend only on
 * that id, so two instances with the same id work interchangeably as keys.
 */
package unnamed;

public final class ForDocument extends ContentTarget {
    public final int docId;

    public ForDocument(int docId) {
        this.docId = docId;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return (other instanceof ForDocument) && this.docId == ((ForDocument) other).docId;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.docId);
    }

    @Override
    public final String toString() {
        return StringFormatter.format(this.docId, "ForDocument(docId=", ")");
    }
}
