/*
 * Share entry for copying a note, with a fixed share action and fixed string keys. Two entries
 * count as equal only when they have the same document type.
 */
package unnamed;

public final class ShareNoteItem extends ShareItem {
    public final ContentType2 documentType;

    public ShareNoteItem(ContentType2 documentType) {
        super(ShareAction.SHARE_ANNOTATION, "copy_share_note_title", "copy_share_note_subject", "copy_share_note_text");
        this.documentType = documentType;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ShareNoteItem)) {
            return false;
        }
        ShareNoteItem shareNoteItem = (ShareNoteItem) obj;
        // Document types are compared by reference, so equality needs the same instance.
        return this.documentType == shareNoteItem.documentType;
    }

    @Override
    public final int hashCode() {
        // documentType must be non-null, or hashCode throws.
        return this.documentType.hashCode();
    }

    @Override
    public final String toString() {
        return "Note(documentType=" + this.documentType + ")";
    }
}
