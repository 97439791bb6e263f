/*
 * Value object pairing an int document id with a boolean flag; equality, hashing and the text form
 * all use both fields.
 */
package unnamed;

public final class DocumentStatus extends DocumentStatusBase {
    public final int docId;
    public final boolean isInSaved;

    public DocumentStatus(int docId, boolean isInSaved) {
        this.docId = docId;
        this.isInSaved = isInSaved;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DocumentStatus)) {
            return false;
        }
        DocumentStatus documentStatus = (DocumentStatus) obj;
        return this.docId == documentStatus.docId && this.isInSaved == documentStatus.isInSaved;
    }

    @Override
    public final int hashCode() {
        // Example: docId 2 with isInSaved true hashes to 2 * 31 + 1231 = 1293, since
        // Boolean.hashCode(true) is 1231.
        return Boolean.hashCode(this.isInSaved) + (Integer.hashCode(this.docId) * 31);
    }

    @Override
    public final String toString() {
        int docId = this.docId;
        return StringTemplates.formatIntBoolean(docId, "Status(docId=", ", isInSaved=", this.isInSaved, ")");
    }
}
