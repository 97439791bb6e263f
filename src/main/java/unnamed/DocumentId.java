/*
 * Value holder for a document id. Equality and hash depend only on that id, so instances behave
 * consistently as map keys or set members.
 */
package unnamed;

public final class DocumentId {
    public final int docId;

    public DocumentId(int docId) {
        this.docId = docId;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DocumentId)) {
            return false;
        }
        return this.docId == ((DocumentId) obj).docId;
    }

    public final int hashCode() {
        return Integer.hashCode(this.docId);
    }

    public final String toString() {
        return StringFormatter.format(this.docId, "Input(docId=", ")");
    }
}
