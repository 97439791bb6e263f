package com.solvirel.app.sync;

import com.solvirel.api.ApiPaths;
import com.solvirel.api.ApiRequest;
import com.solvirel.api.ApiResponse;
import com.solvirel.api.Endpoint;
import com.solvirel.api.models.LibraryItem;
import com.solvirel.app.library.LibraryServices;

import database.DocumentRepository;
import di.AppComponent;
import model.Document2;
import unnamed.LogHelper;
import unnamed.SyncLibraryFinishedEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The library sync: sends the saves and library statuses made on the device that have not reached
 * the server, then takes the server's library changes since the device's library version. A title
 * that left the library on the server loses its offline copy (through LibraryServices). A finished
 * sync tells the library tab to load its titles again (SyncLibraryFinishedEvent). Blocking:
 * execute runs on the calling thread and then tells the callback whether the job should run again.
 */
final class LibrarySyncTask {

    private static final String TAG = "LibrarySyncTask";

    private final DocumentRepository repository;
    private final LibraryServices libraryServices;

    LibrarySyncTask(DocumentRepository repository, LibraryServices libraryServices) {
        this.repository = repository;
        this.libraryServices = libraryServices;
    }

    void execute(SyncCallback callback) {
        boolean retry;
        try {
            retry = sync();
        } catch (RuntimeException e) {
            LogHelper.error(e, TAG, "library sync failed");
            retry = true;
        }
        callback.onFinished(retry);
    }

    /** Returns whether to run again: true when a call failed with a network or server error. */
    private boolean sync() {
        for (Document2 book : repository.getUnsyncedDocuments()) {
            if (!book.isInLibrary()) {
                continue;
            }
            int docId = book.getServerId();
            Endpoint<Void> save = book.getLibraryStatus() != null
                    ? ApiPaths.setLibraryStatus(book.getLibraryStatus(), docId)
                    : ApiPaths.SaveDocument.create(docId);
            ApiResponse response = ApiRequest.from(save).execute();
            if (response.isNetworkError() || response.isServerError()) {
                return failed("save of " + docId, response);
            }
            // A save the server refused is dropped: the server's library below wins.
            repository.markSynced(docId);
        }

        ApiResponse failedPage = LibraryAndReadingProgressSync.pullLibraryItems(repository, items -> {
            for (LibraryItem item : items) {
                Document2 book = repository.getDocument(item.documentId);
                if (item.deleted && book != null && !book.isInLibrary() && (book.isStoredOffline() || book.isDownloadPending())) {
                    libraryServices.startDownloadTask(AppComponent.get().downloadManager(), book, null);
                }
            }
        });
        if (failedPage != null) {
            return failed("library", failedPage);
        }
        LogHelper.info(TAG, "library synced to version " + repository.getLibraryVersion());
        EventBus.getDefault().post(new SyncLibraryFinishedEvent());
        return false;
    }

    private static boolean failed(String what, ApiResponse response) {
        boolean retry = response.isNetworkError() || response.isServerError();
        LogHelper.warn(TAG, what + " sync failed: " + response + ", retry: " + retry);
        return retry;
    }
}
