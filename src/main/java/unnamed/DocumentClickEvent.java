/*
 * Click event that carries a document id. It has value equality: two events are equal exactly when
 * their ids match, and the hash is derived from the id alone, so equal events hash alike.
 */
package unnamed;

public final class DocumentClickEvent implements ClickEvent {
    public final int docId;

    public DocumentClickEvent(int i) {
        this.docId = i;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DocumentClickEvent)) {
            return false;
        }
        return this.docId == ((DocumentClickEvent) obj).docId;
    }

    public final int hashCode() {
        return Integer.hashCode(this.docId);
    }

    public final String toString() {
        return StringFormatter.format(this.docId, "DocumentClicked(docId=", ")");
    }
}
