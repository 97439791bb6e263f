/*
 * Keeps a document's library membership, reading status and offline copy in step across the local
 * repository, the server API, the event bus and analytics. Save paths write to the repository
 * first and post status events, then enqueue server requests; a successful save or status request
 * marks the row synced, and bulk saves also send a SyncRequest with the same ids. Download paths
 * swap a partial document for its whole document and make sure it has a local row and is saved.
 * They then either mark it offline directly or dispatch a toggle-download action. The event
 * sender, download manager and remote source come from AppComponent on first use and stay cached
 * in fields, and a failure anywhere in the single-document save is logged and shown as a toast on
 * the main thread.
 */
package com.solvirel.app.library;

import com.solvirel.app.reader0.docs.R;

import unnamed.ItemSource;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Pair;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.solvirel.api.Api;
import com.solvirel.api.ApiCallback;
import com.solvirel.api.ApiPaths;
import com.solvirel.api.ApiResponse;
import com.solvirel.api.models.Document;
import com.solvirel.api.models.LibraryItem;
import com.solvirel.api.models.UserAccountInfo;
import com.solvirel.app.SolvirelApp;
import com.solvirel.app.rating_playstore.RatingDialogFragmentActivity;
import unnamed.Analytics;
import com.solvirel.app.ui.ToastUtils;
import com.solvirel.app.ui.dialogs.Dialogs;
import com.solvirel.data.download.DownloadService;
import com.solvirel.data.download.DownloadQueue;
import com.solvirel.data.download.DownloadStorage;

import model.Document2;

import database.DocumentLoader;
import database.DocumentRepository;
import database.DocumentTask;

import di.AppComponent;

import core.ActionDispatcher;
import core.RequestDispatcher;
import unnamed.UserManager;

import unnamed.PreferencesHelper;
import util.TimeFormatter;
import util.MainRunnable;
import util.ThreadUtils;
import unnamed.DocumentUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import events.EventUtils;
import events.LibraryStatusEvent;
import events.LibraryChangedEvent;
import events.StatusChangedEvent;

import sync.SyncRequest;

import offline.DocumentRemovedEvent;
import offline.DocumentDownloadedEvent;
import offline.DownloadFinishedEvent;
import offline.OfflineRemovedEvent;

import remote.RemoteSource;

import actions.EventSender;

import downloads.DownloadManager;

import settings.SettingsProvider;

import tracking.LibraryTracker;
import tracking.LibraryTracker.Download;
import tracking.LibraryTracker.Save;

import org.greenrobot.eventbus.EventBus;

import prompts.LibraryAnalytics;

import features.Feature;

import status.LibraryStatus;
import unnamed.LogHelper;

/**
 * Library helper class that takes care of isolated tasks related to the Solvirel Library.
 */
public class LibraryServices {
    /**
     * Passed in by the caller and used for most per-document reads and writes; loadWholeDocument
     * and saveDocumentsToLibrary also use DocumentRepository.getInstance().
     */
    private DocumentRepository libraryStore;

    /**
     * Null until ensureDependencies runs, so read it only after calling that method.
     */
    private EventSender eventSender;
    private DownloadManager downloadManager;
    /**
     * Null until ensureRemoteSource runs; only requestItemStatus uses it.
     */
    private RemoteSource remoteSource;

    /**
     * Not assigned in this class, yet saveDocumentsToLibrary dereferences it, so it must be set
     * before any bulk or single save runs.
     */
    public SettingsProvider settingsProvider;

    public LibraryServices(DocumentRepository libraryStore) {
        this.libraryStore = libraryStore;

        // Injection runs after libraryStore is assigned.
        AppComponent.get().inject(this);
    }

    /**
     * Looks up the partial document's local row, reads the id of its whole document, and attaches
     * that row converted to a Document. With no local row for the partial document, nothing is
     * attached, and downloadForOffline checks for that.
     */
    private void loadWholeDocument(Document document) {
        DocumentRepository storeServices = DocumentRepository.getInstance();

        Document2 partial = storeServices.getDocument(document.getServerId());
        if (partial != null) {
            document.setWholeDocument(DocumentUtils.toDocument(storeServices.getDocument(partial.getWholeDocumentId())));
        }
    }

    /**
     * Each document gets a library timestamp, a bulk-save analytics event and, when it has a local
     * row, a status event. Afterwards all ids go to the server in one request and to sync in one
     * SyncRequest.
     */
    private void saveDocumentsToLibrary(List<Document> documents, final ItemSource origin) {
        DocumentRepository storeServices = DocumentRepository.getInstance();

        List<Integer> ids = new ArrayList<>();
        for (Document document : documents) {
            int docId = document.getServerId();
            ids.add(docId);

            // Stamps with the current time through the singleton repository, not libraryStore.
            storeServices.updateLibraryTimestamp(docId, TimeFormatter.now());
            Save.trackBulkSave(docId, document.getDocumentType(), origin);

            Document2 book = libraryStore.getDocument(document.getServerId());
            if (book != null) {
                // The status event is posted only when a local row exists; a document that was
                // never stored locally gets the timestamp and tracking but no event.
                postLibraryChangedEvent(book, false);
            }
            // Called inside the loop because downloadManager is read on the next line; after the
            // first pass it does nothing.
            ensureDependencies();
            // A running download is kept (startDownloadTask would remove it and its stored file);
            // it is only tracked as requested from the save's origin.
            if (book != null && downloadManager.isDownloading(book.getServerId())) {
                Download.trackState(book, Download.Request.fromOrigin(origin), book.isQueued() ? Download.State.queued : Download.State.downloading);
            }
        }

        // One request carries every collected id, so saving three documents sends a single
        // LibraryIds request with three ids.
        Api.Request request = Api.newRequest(ApiPaths.LibraryIds.create(ids.toArray(new Integer[ids.size()])));
        request.enqueue(new ApiCallback<Void>() {
            @Override
            public void onError(ApiResponse response) {
                // Any error re-sends the same request.
                request.retry();
            }

            @Override
            public void handleResult(Void data) {
                // Success posts a LibraryChangedEvent with no ids, whatever the batch size.
                EventBus.getDefault().post(new LibraryChangedEvent());
            }
        });

        // Sent right after the API request is enqueued, without waiting for its result, using the
        // settings of the current user and the same id list.
        new SyncRequest(SolvirelApp.getInstance()).send(settingsProvider.forUser(UserManager.getCurrentUserId()), ids, null);
    }

    private static void showErrorToast() {
        ToastUtils.show(R.string.library_save_error, Toast.LENGTH_SHORT);
    }

    /**
     * Fills only the fields that are still null, so calling it again is harmless.
     */
    private void ensureDependencies() {
        if (eventSender == null) {
            eventSender = AppComponent.get().eventSender();
        }

        if (downloadManager == null) {
            downloadManager = AppComponent.get().downloadManager();
        }
    }

    private void ensureRemoteSource() {
        if (remoteSource == null) {
            remoteSource = AppComponent.get().remoteSource();
        }
    }

    /**
     * The event carries the server id, the adding flag and the content type taken from the stored
     * row.
     */
    private void postLibraryChangedEvent(Document2 bookService, boolean adding) {
        EventUtils.post(EventBus.getDefault(), new LibraryStatusEvent(bookService.getServerId(), adding, bookService.getContentType()));
    }

    /**
     * Passed to Dialogs.Builder.setListener as a class rather than an instance, so it carries no
     * state and reacts only to the button id.
     */
    public static class LibraryNotificationDialogListener implements Dialogs.Listener {

        @Override
        public void onButtonClicked(int id, Bundle data, FragmentActivity activity) {
            // Button id 801 launches the available-titles feature and 802 opens an info dialog;
            // any other id does nothing.
            if (id == 801) {

                Feature.AVAILABLE_TITLES.launch(true, activity, null);

            } else if (id == 802) {

                new Dialogs.Builder()
                        .setTitleRes(R.string.available_titles_info_title)
                        .setMessageRes(R.string.available_titles_info_message)
                        .showNow(activity.getSupportFragmentManager(), null);
            }
        }
    }

    /**
     * Never returns null: the pair's first item is null when the document has no local row.
     */
    private Pair<Document2, Document> findBookForDocument(Document document) {
        Document2 book = libraryStore.getDocument(document.getServerId());

        return new Pair<>(book, document);
    }

    /**
     * Same save without an activity, so no available-titles dialog, save analytics or rating
     * prompt follows.
     */
    public void saveDocument(final ItemSource location, Document invalidDoc) {
        saveDocumentWithActivity(location, invalidDoc, null);
    }

    public void saveDocumentWithActivity(final ItemSource location, Document invalidDoc, final FragmentActivity activity) {
        try {
            Document2 book = libraryStore.getDocument(invalidDoc.getServerId());
            int now = TimeFormatter.now();

            final Document document = invalidDoc;

            int docId = document.getServerId();
            // Inserts a missing row and reads it again. If that still gives no row, the local
            // steps are skipped, but the server request below is sent for a logged-in user.
            if (book == null) {
                libraryStore.insertDocument(document);
                book = libraryStore.getDocument(docId);
            }

            if (book != null) {
                libraryStore.addToLibrary(docId, now);
                // The new_in_library flag is set to true on every local save.
                PreferencesHelper.getPreferences().edit().putBoolean("new_in_library", true).apply();

                postLibraryChangedEvent(book, true);
                // book was read before addToLibrary, so this checks the membership loaded earlier.
                // Save tracking fires only when that loaded row was not marked as in the library.
                if (!book.isInLibrary()) {
                    Save.trackSave(docId, book.getDocumentType(), location);
                }
            }

            if (UserManager.getInstance().isLoggedIn()) {
                // The server save happens only for a logged-in user; success marks the local row
                // synced.
                Api.newListRequest(ApiPaths.SaveDocument.create(docId)).enqueue(new ApiCallback<LibraryItem[]>() {
                    @Override
                    public void handleResult(LibraryItem[] data) {
                        libraryStore.markSynced(docId);
                    }

                    @Override
                    public void onError(ApiResponse rsp) {
                        // Network and server errors are silent; only other failures, such as
                        // client errors, are logged.
                        if (!rsp.isNetworkError() && !rsp.isServerError()) {
                            LogHelper.error(rsp.getError(), "LibraryServices", "Client error when trying to save document to server");
                        }
                    }
                });
            }

            // UI work is done only when an activity was given, and it is posted to the main
            // thread.
            if (activity != null) {
                ThreadUtils.runOnMainThread(new MainRunnable() {
                    @Override
                    public void run() {
                        LibraryAnalytics bus = LibraryAnalytics.getInstance();
                        // When the available-titles dialog is shown it replaces both the
                        // added_book_to_library tracking and the rating prompt.
                        if (showAvailableTitlesNotification(activity, document)) {
                            bus.markHandled(true);
                        } else {
                            bus.track(true, "added_book_to_library", document);

                            // Rating prompt
                            RatingDialogFragmentActivity.maybeLaunch(activity);
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Any exception above ends up here. Local writes already made stay in place, and only
            // a generic save-error toast is shown.
            LogHelper.error(e, "LibraryServices", "Internal code error occurred during save action");
            ThreadUtils.runOnMainThread(new MainRunnable() {
                @Override
                public void run() {
                    showErrorToast();
                }
            });
        }
    }

    /**
     * May return null when the insert leaves no readable row; downloadForOffline checks for that.
     */
    protected Document2 createBookForDocument(Document document, int docId) {
        libraryStore.insertDocument(document);
        return libraryStore.getDocument(docId);
    }

    public void startDownload(final Document2 bookService, boolean downloadNowIfNecessary) {
        // Content already on the device gets offline state 1 and an immediate
        // DownloadFinishedEvent. Otherwise a ToggleDownload action is dispatched, always with the
        // bookpage_toggle_download origin whatever the caller.
        if (bookService.isDownloaded() || bookService.isStoredOffline()) {
            libraryStore.setOfflineState(bookService, 1);
            if (downloadNowIfNecessary) {
                // The notification is refreshed only when the caller asked to download now.
                DownloadNotificationManager.updateNotificationForDocument(bookService.getServerId());
            }

            LogHelper.debug("LibraryServices", "DownloadFinishedEvent posted for " + bookService.getServerId() + " and store offline is true");
            EventUtils.post(EventBus.getDefault(), new DownloadFinishedEvent(bookService.getServerId(), true));
        } else {
            ensureDependencies();
            ActionDispatcher.INSTANCE.dispatch(eventSender, new EventSender.Event.ToggleDownload(bookService.getServerId(), ItemSource.bookpage_toggle_download));
        }
    }

    /**
     * Resolves the document to download, makes sure it has a row and is saved, starts the download
     * service, then tracks, posts and records analytics in that order.
     */
    public void downloadForOffline(Document invalidDocument, ItemSource origin, final Download.Request downloadRequest) {
        if (invalidDocument.isPartialMembership()) {
            loadWholeDocument(invalidDocument);
        }

        // A partial document whose whole document could not be loaded ends the call here, before
        // anything is saved or downloaded.
        if (invalidDocument.isPartialMembership() && invalidDocument.getWholeDocument() == null) {
            LogHelper.warn("LibraryServices", "Tried to download a partial document for offline without a whole document: " + invalidDocument.getServerId());
            return;
        }

        Document2 book = libraryStore.getDocument(invalidDocument.getServerId());

        // The document as passed in, which may be partial, is saved only if it already has a row
        // outside the library; a missing row does not trigger a save here.
        if (book != null && !book.isInLibrary()) {
            saveDocument(origin, invalidDocument);
        }

        Document document;
        // For partial membership the download targets the whole document, so its id drives
        // everything that follows.
        if (invalidDocument.isPartialMembership()) {
            document = invalidDocument.getWholeDocument();
        } else {
            document = invalidDocument;
        }

        int docId = document.getServerId();

        Document2 bookToDownload = libraryStore.getDocument(docId);

        if (bookToDownload == null) {
            bookToDownload = createBookForDocument(document, docId);

            if (bookToDownload == null) {
                LogHelper.warn("LibraryServices", "failed to create document to download");
                return;
            }
        }

        // Saves the download target too, so a whole document reached from a partial one also ends
        // up in the library.
        if (!bookToDownload.isInLibrary()) {
            saveDocument(origin, document);
        }

        // The download service is started before startDownload so it is running when the toggle
        // action is dispatched.
        DownloadService.startService(SolvirelApp.getInstance(), new Intent(SolvirelApp.getInstance(), DownloadService.class));
        startDownload(bookToDownload, true);

        Download.trackRequested(bookToDownload, downloadRequest);

        // Posted right after startDownload returns, whichever branch it took.
        EventUtils.post(EventBus.getDefault(), new DocumentDownloadedEvent(docId));
        // Passes true so the target is counted in the on-device analytics even if the
        // offline-state query does not return it yet.
        updateOfflineDocumentsState(bookToDownload, true);
    }

    public void fetchLibraryStatus(final Document document, final DocumentCallback callback) {
        // The lookup runs through DocumentLoader and the result arrives in onLoaded.
        DocumentLoader.loadSingle(new DocumentLoader.SingleDocumentLoadCallback<Document2>() {
            @Override
            public Document2 load() {
                Pair<Document2, Document> book = findBookForDocument(document);

                // findBookForDocument never returns null, so this yields the row or null.
                return book != null ? book.first : null;
            }

            @Override
            public void onLoaded(Document2 book) {
                // Copies membership, status and save prompt onto the passed document. With no
                // local row the callback is never invoked.
                if (book != null) {
                    document.setInLibrary(book.isInLibrary());
                    document.setLibraryStatus(book.getLibraryStatus());
                    document.setPromptToSave(book.getPromptToSave());

                    callback.onDocumentReady(document);
                }
            }
        });
    }

    /**
     * Saves document to library store then executes {@link MainRunnable} on Main thread.
     */
    public void saveDocumentThen(final Document document, final MainRunnable runnable, final ItemSource origin, final boolean deleteIfFail) {
        // With deleteIfFail set, any document other than an audiobook is put in state -2 and a
        // DocumentRemovedEvent is posted before the save.
        if (deleteIfFail && !document.isAudioBook()) {
            DocumentRepository.getInstance().updateState(document.getServerId(), -2);
            EventUtils.post(EventBus.getDefault(), new DocumentRemovedEvent(document.getServerId()));
        }
        saveSingleDocument(document, origin);
        // Runs once saveSingleDocument returns; the server request has only been enqueued by then
        // and may still be pending.
        ThreadUtils.runOnMainThread(runnable);
    }

    public void updateOfflineDocumentsState(Document2 book, boolean needsServiceRestart) {
        // Queries local rows with the arguments false, 1, -1 and -4, then builds the analytics
        // payloads from that list.
        final List<Document2> stated = libraryStore.getDocumentsByOfflineState(
                false,
                1,
                -1, -4);

        // contains depends on Document2 equality; when needsServiceRestart is true, the given book
        // is added only if it is not already listed.
        if (needsServiceRestart && !stated.contains(book)) {
            stated.add(book);
        }

        Analytics.track("ONDEVICE_DOCUMENTS", LibraryTracker.Analytics.onDeviceDocuments(stated));
        Analytics.track("DOC_OFFLINE_STATE_CHANGED", LibraryTracker.Analytics.offlineStateChanged(stated, book, needsServiceRestart));
    }

    /**
     * Returns true only when the dialog was actually shown; null arguments, an ineligible or
     * already-seen feature, the one-time flag or a finishing activity all return false.
     */
    public boolean showAvailableTitlesNotification(FragmentActivity activity, Document document) {
        if (activity == null) return false;
        if (document == null) return false;

        UserAccountInfo me = UserManager.getInstance().getAccountInfo();

        final boolean eligibleForOptOut = DocumentUtils.isAvailableTitle(me, document);
        final boolean seenEdu = Feature.AVAILABLE_TITLES.wasSeen();

        // The dialog needs both an eligible document and the available-titles feature not yet
        // marked as seen.
        if (eligibleForOptOut && !seenEdu) {
            final String title = SolvirelApp.getInstance().getString(R.string.available_titles_dialog_title);
            String message = SolvirelApp.getInstance().getString(R.string.available_titles_dialog_message, document.getTitle());

            // If user has an accrual date, use that in message
            if (me.getCreditNextAccrualDate() != 0) {
                // A non-zero accrual date switches to the message variant that takes the formatted
                // date as a second argument.
                String accrualString = TimeFormatter.formatDate(me.getCreditNextAccrualDate());
                message = SolvirelApp.getInstance().getString(R.string.available_titles_dialog_message_with_date, document.getTitle(), accrualString);
            }

            // Only notify the user once
            final SharedPreferences prefs = PreferencesHelper.getPreferences();
            // The flag is read only after the message is built. Once it is written below, later
            // calls return false even if the dialog was not shown.
            if (prefs.getBoolean("notify_available_titles_shown", false))
                return false;

            prefs.edit().putBoolean("notify_available_titles_shown", true).apply();

            // The dialog is not shown while the activity is recreating, finishing or destroyed.
            if (!activity.isChangingConfigurations() && !activity.isFinishing() && !activity.isDestroyed()) {
                new Dialogs.Builder()
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(R.string.available_titles_dialog_positive)
                        .setNegativeButton(R.string.available_titles_dialog_negative)
                        .setListener(LibraryNotificationDialogListener.class)
                        .show(activity.getSupportFragmentManager(), "LibraryServices");

                return true;
            }
        }

        return false;
    }

    /**
     * Save a document to the server's library and to the local db
     * <p/>
     * Document object must contain a valid server Id.
     */
    public void saveSingleDocument(Document document, ItemSource location) {
        // Wraps the document in a one-item list so single and bulk saves share one path.
        saveDocumentsToLibrary(Collections.singletonList(document), location);
    }

    /**
     * Save a list of documents to the server's library and to the local db
     * <p/>
     * Document objects must contain a valid server Id.
     */
    public void saveDocuments(List<Document> documents, ItemSource location) {
        saveDocumentsToLibrary(documents, location);
    }

    /**
     * The boolean picks a one-item status list, Available for true and Unavailable for false, and
     * the request is dispatched with its third argument fixed to true.
     */
    public void requestItemStatus(int itemId, RemoteSource.Item type, boolean newStatus) {
        ensureRemoteSource();

        List<RemoteSource.Status> statuses;
        if (newStatus) {
            statuses = Collections.singletonList(RemoteSource.Status.Available.INSTANCE);
        } else {
            statuses = Collections.singletonList(RemoteSource.Status.Unavailable.INSTANCE);
        }
        RequestDispatcher.INSTANCE.dispatch(remoteSource, new RemoteSource.Request.Item(itemId, type, true, statuses));
    }

    /**
     * Removes a document's download: tracks the pending state, drops it from the manager and the
     * queue, deletes the stored file, then sets offline state 0 on the loader and posts
     * OfflineRemovedEvent.
     */
    public void startDownloadTask(DownloadManager downloadManager, final Document2 book, final Download.Request downloadRequest) {
        // State is tracked only when a request is given and the download is still pending, as
        // queued or downloading depending on isQueued.
        if (downloadRequest != null && book.isDownloadPending()) {
            Download.trackState(book, downloadRequest, book.isQueued()
                    ? Download.State.queued : Download.State.downloading);
        }

        int docId = book.getServerId();
        downloadManager.remove(book);
        DownloadQueue.getInstance().remove(docId);

        SolvirelApp app = SolvirelApp.getInstance();
        // Deletes the file at the path DownloadStorage resolves for this id.
        DownloadStorage.delete(app, docId, DownloadStorage.locate(app, docId).getPath());

        // Removal is announced to the download manager only for a fully downloaded book.
        if (book.isFullyDownloaded()) {
            downloadManager.notifyRemoved(book);
        }

        DocumentLoader.execute(new DocumentTask() {
            @Override
            public void run() {
                // Runs through DocumentLoader, so the offline state and the event come after this
                // method returns.
                libraryStore.setOfflineState(book, 0);
                EventUtils.post(EventBus.getDefault(), new OfflineRemovedEvent(book.getServerId()));
            }
        });
    }

    /**
     * Makes sure a row exists, inserting the document when missing, then clears the downloaded
     * flag on the row object read back.
     */
    public void markNotDownloaded(Document document) {
        int docId = document.getServerId();
        Document2 book = libraryStore.getDocument(docId);
        if (book == null) {
            libraryStore.insertDocument(document);
            book = libraryStore.getDocument(docId);
        }

        book.setDownloaded(false);
    }

    public interface DocumentCallback {
        void onDocumentReady(Document doc);
    }

    /**
     * Converts the stored row to a Document and takes the same path as updateLibraryStatus.
     */
    public void setLibraryStatusFromBook(Document2 book, LibraryStatus status) {
        Document doc = DocumentUtils.toDocument(book);
        updateLibraryStatus(doc, status);
    }

    /**
     * The status string is set on the document right away. The repository write runs through
     * DocumentLoader, and the StatusChangedEvent follows it on the main thread.
     */
    public void updateLibraryStatus(final Document document, final LibraryStatus status) {
        final String newStatus = status.toString();
        // Stored and sent as status.toString(); the event parses that string back with
        // LibraryStatus.fromString.
        document.setLibraryStatus(newStatus);

        final int docId = document.getServerId();

        DocumentLoader.executeThen(new DocumentTask() {
            @Override
            public void run() {
                libraryStore.setLibraryStatus(docId, newStatus, TimeFormatter.now());
            }
        }, new MainRunnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new StatusChangedEvent(docId, LibraryStatus.fromString(newStatus)));
            }
        });
        // Only a logged-in user's change is sent to the server; success marks the row synced and
        // errors are ignored, so the local status stays as written.
        if (UserManager.getInstance().isLoggedIn()) {
            Api.newListRequest(ApiPaths.setLibraryStatus(newStatus, docId)).enqueue(new ApiCallback<LibraryItem[]>() {
                @Override
                public void handleResult(LibraryItem[] data) {
                    libraryStore.markSynced(docId);
                }

                @Override
                public void onError(ApiResponse rsp) {
                }
            });
        }
    }
}
