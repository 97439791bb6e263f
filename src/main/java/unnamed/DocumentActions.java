package unnamed;

import com.solvirel.api.ApiPaths;
import com.solvirel.api.ApiRequest;
import com.solvirel.api.ApiResponse;
import com.solvirel.api.Endpoint;
import com.solvirel.api.models.Document;

import database.DocumentRepository;

import org.greenrobot.eventbus.EventBus;

/**
 * Changes a title's actions make to it, on the device (the documents store) and on the server.
 */
public final class DocumentActions {
    private static final String TAG = "DocumentActions";

    private final DocumentRepository store;

    public DocumentActions(DocumentRepository store) {
        this.store = store;
    }

    /**
     * Sets the document's library status (a LibraryStatusMapper code): on the document at once,
     * then in the store and on the server in the background; the row is marked synced once the
     * server took it. LibraryStatusChangedEvent tells the pages showing the title.
     */
    public void updateLibraryStatus(int statusCode, Document document) {
        final String status = LibraryStatusMapper.fromCode(statusCode);
        final int docId = document.getServerId();
        document.setLibraryStatus(status);
        BackgroundTasks.execute(() -> {
            store.setLibraryStatus(docId, status, (int) (System.currentTimeMillis() / 1000));
            Endpoint<Void> endpoint = ApiPaths.setLibraryStatus(status, docId);
            ApiResponse response = new ApiRequest<>(endpoint, endpoint.defaultMethod).execute();
            if (response.isSuccessful()) {
                store.markSynced(docId);
            } else {
                LogHelper.warn(TAG, "library status of " + docId + " not sent: " + response.failure);
            }
            BackgroundTasks.postToMain(() -> EventBus.getDefault().post(new LibraryStatusChangedEvent(docId, statusCode)));
        });
    }

    /** Removes the title's download (a running one stops) through the download manager; source says where it was asked. */
    public void removeDownload(SolvirelDownloadManager manager, DocumentWrapper doc, DownloadSource source) {
        LogHelper.info(TAG, "removing the download of " + doc.getServerId() + " (" + source + ")");
        ((SolvirelDownloadManagerImpl) manager).removeDownload(doc.getServerId());
    }

    /** Tells the pages showing the title that it changed on the device, so they draw it again (fromServer false: nothing is read from the server). */
    public void refreshDocument(DocumentWrapper doc, boolean fromServer) {
        BackgroundTasks.postToMain(() -> EventBus.getDefault().post(new DocumentChangedEvent(doc.getServerId())));
    }
}
