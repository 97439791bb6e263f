/*
 * Immutable event holding a document id, with value equality so two events for the same id compare
 * equal and hash alike.
 */
package unnamed;

public final class CachedForReaderEvent {
    public final int docId;

    public CachedForReaderEvent(final int docId) {
        this.docId = docId;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CachedForReaderEvent)) {
            return false;
        }
        // Equality rests only on docId, and hashCode uses the same field, so equal events always
        // share a hash.
        if (this.docId != ((CachedForReaderEvent) o).docId) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.docId);
    }

    @Override
    public final String toString() {
        return StringConcat.wrapInt(this.docId, "CachedForReaderEvent(docId=", ")");
    }
}
