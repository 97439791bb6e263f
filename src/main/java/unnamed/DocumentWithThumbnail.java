/*
 * Holds a thumbnail and a document description in final fields, with value-style equality, hashing
 * and text form.
 */
package unnamed;

public final class DocumentWithThumbnail extends EventParams {
    public final ThumbnailContent thumbnailContent;
    public final DocumentDescription documentDescription;

    public DocumentWithThumbnail(ThumbnailContent thumbnailContent, DocumentDescription documentDescription) {
        this.thumbnailContent = thumbnailContent;
        this.documentDescription = documentDescription;
    }

    @Override
    public final boolean equals(final Object other) {
        if(this == other) {
            return true;
        }
        // thumbnailContent is compared with equals but documentDescription by reference, so
        // descriptions match only when they are the same object; a null thumbnailContent throws
        // NullPointerException here.
        return other instanceof DocumentWithThumbnail && this.thumbnailContent.equals(((DocumentWithThumbnail)other).thumbnailContent) && this.documentDescription == ((DocumentWithThumbnail)other).documentDescription;
    }

    @Override
    public final int hashCode() {
        // 31 times the thumbnail hash plus the description hash; e.g. hashes 2 and 5 give 67.
        return this.documentDescription.hashCode() + this.thumbnailContent.hashCode() * 0x1F;
    }

    @Override
    public final String toString() {
        return "DocumentWithThumbnail(thumbnailContent=" + this.thumbnailContent + ", documentDescription=" + this.documentDescription + ")";
    }
}
