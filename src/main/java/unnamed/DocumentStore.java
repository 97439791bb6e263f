package unnamed;

import com.solvirel.api.models.Document;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The documents this run of the app has loaded, by server id, so a screen opened for an id (the
 * reader's loading page) can show what is already known of it without asking the server again.
 */
public final class DocumentStore {
    private static final DocumentStore INSTANCE = new DocumentStore();

    private final ConcurrentHashMap<Integer, DocumentWrapper> documents = new ConcurrentHashMap<>();

    private DocumentStore() {
    }

    public static DocumentStore getInstance() {
        return INSTANCE;
    }

    /** The stored document, or null when none with this id was loaded yet. */
    public DocumentWrapper getDocument(int docId) {
        return documents.get(docId);
    }

    /** Keeps the document (replacing an older copy of it) and returns its wrapper. */
    public DocumentWrapper putDocument(Document document) {
        DocumentWrapper wrapper = new DocumentWrapper(document);
        documents.put(document.getServerId(), wrapper);
        return wrapper;
    }
}
