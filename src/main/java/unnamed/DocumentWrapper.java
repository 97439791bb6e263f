package unnamed;

import com.solvirel.api.models.Document;

/**
 * A document as the reader keeps it on the device: the server's document, read by its
 * attributes' names as they come from the API ("document_type", "title", "reader_type").
 */
public final class DocumentWrapper implements android.os.Parcelable {
    public final Document document;

    /** Parcelled as its document's Serializable form (dialogs get wrappers in their arguments). */
    public static final Creator<DocumentWrapper> CREATOR = new Creator<DocumentWrapper>() {
        @Override
        public DocumentWrapper createFromParcel(android.os.Parcel in) {
            return new DocumentWrapper((Document) in.readSerializable());
        }

        @Override
        public DocumentWrapper[] newArray(int size) {
            return new DocumentWrapper[size];
        }
    };

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) { dest.writeSerializable(document); }

    public DocumentWrapper(Document document) {
        this.document = document;
    }

    public int getServerId() {
        return document.getServerId();
    }

    public boolean isBook() {
        return document.isBook();
    }

    public boolean isAudiobook() {
        return document.isAudiobook();
    }

    /** The attribute's text, or null for a name the document does not carry. */
    public String getStringAttribute(String name) {
        switch (name) {
            case "document_type":
                return document.getDocumentType();
            case "title":
                return document.getTitle();
            case "reader_type":
                return document.getReaderType();
            case "content_type":
                return document.getContentType();
            case "language":
                return document.getLanguage();
            default:
                return null;
        }
    }

    /** The app's own EPUB documents ("mpub" in analytics): the server reads them as "epub". */
    public boolean isMpub() {
        return document.isReaderTypeEpub();
    }

    /** The reader format ("epub", "pdf", "audio"...). */
    public String getFormat() {
        return document.getReaderType();
    }

    /** Documents read in the audio player, where only bookmarks are made. */
    public boolean isBookmarkOnly() {
        return document.isReaderTypeAudio();
    }

    /** The id analytics events carry for the document (doc_uuid). */
    public String getDocumentUuid() {
        return document.getAnalyticsId();
    }

    public Document toDocument() {
        return document;
    }
}
