/*
 * Value wrapper around an int document id, with equality and hashing based on that int alone.
 */
package unnamed;

public final class DocId {
    public final int docId;

    public DocId(int docId) {
        this.docId = docId;
    }

    /**
     * The identity check is only a shortcut; two separate instances with the same id are equal.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DocId)) {
            return false;
        }
        DocId other = (DocId) obj;
        return this.docId == other.docId;
    }

    public int hashCode() {
        return Integer.hashCode(this.docId);
    }

    public String toString() {
        return StringConcat.wrap(this.docId, "In(docId=", ")");
    }
}
