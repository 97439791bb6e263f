package model;

import com.solvirel.api.models.Document;

import database.DocumentRepository;

/**
 * A document of the device's library as LibraryServices works on it: the repository's entry of the
 * document (its server data, library state and offline state). It reads the entry live, so it
 * shows the entry's later changes too. Offline states: 1 stored on the device, -1 queued for
 * download, -4 downloading, 0 not on the device (-2 marks a document being removed).
 */
public final class Document2 {
    public static final int OFFLINE_STORED = 1;
    public static final int OFFLINE_QUEUED = -1;
    public static final int OFFLINE_DOWNLOADING = -4;

    private final DocumentRepository.Entry entry;

    public Document2(DocumentRepository.Entry entry) {
        this.entry = entry;
    }

    /** The server data of the document; an empty one with the id when the device has none. */
    public Document getDocument() {
        if (entry.document == null) {
            Document document = new Document();
            document.setServerId(entry.docId);
            return document;
        }
        return entry.document;
    }

    public int getServerId() {
        return entry.docId;
    }

    /** The id of the whole document a part (chapter) belongs to. */
    public int getWholeDocumentId() {
        Document document = getDocument();
        return document.getWholeDocument() != null ? document.getWholeDocument().getServerId() : document.getLinkedServerId();
    }

    public String getDocumentType() {
        return getDocument().getDocumentType();
    }

    public String getContentType() {
        return getDocument().getContentType();
    }

    public boolean isAudiobook() {
        return getDocument().isAudiobook();
    }

    public boolean isInLibrary() {
        return entry.inLibrary;
    }

    public String getLibraryStatus() {
        return entry.libraryStatus;
    }

    public boolean getPromptToSave() {
        return getDocument().getPromptToSave();
    }

    public int getOfflineState() {
        return entry.state;
    }

    public boolean isStoredOffline() {
        return entry.state == OFFLINE_STORED;
    }

    public boolean isQueued() {
        return entry.state == OFFLINE_QUEUED;
    }

    public boolean isDownloadPending() {
        return entry.state == OFFLINE_QUEUED || entry.state == OFFLINE_DOWNLOADING;
    }

    public boolean isDownloaded() {
        return getDocument().isDownloaded();
    }

    public void setDownloaded(boolean downloaded) {
        getDocument().setDownloaded(downloaded);
    }

    public boolean isFullyDownloaded() {
        return getDocument().isFullyDownloaded();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Document2 && ((Document2) other).entry.docId == entry.docId;
    }

    @Override
    public int hashCode() {
        return entry.docId;
    }
}
