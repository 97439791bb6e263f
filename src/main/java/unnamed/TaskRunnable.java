/*
 * Runs one of eleven numbered background jobs or a default one, chosen by taskType. taskData is
 * cast to the type that job expects, so a mismatched pair throws ClassCastException. Ids 0 to 10
 * do document, download, annotation and library bookkeeping, or hand the object to its own
 * background method. Any other id runs the full logout sequence on the calling thread. Logout
 * itself queues a new TaskRunnable with id 9 on BackgroundExecutor, so deleting downloaded files
 * runs apart from the rest of logout.
 */
package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteFullException;

import com.solvirel.api.models.Document;
import com.solvirel.app.MainMenuActivity;
import com.solvirel.app.SolvirelApp;
import com.solvirel.app.account.SettingsManageDownloadsFragment;
import com.solvirel.app.bookpage.actions.DownloadAction;
import com.solvirel.app.bookpage.actions.RemoveDownloadAction;
import com.solvirel.app.viewer.DocumentViewFragment;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public final class TaskRunnable implements RunnableTask2 {
    /**
     * Selects the switch branch; any value outside 0 to 10 falls through to the logout branch.
     */
    public final int taskType;
    /**
     * Payload whose required type depends on taskType, from a PreviewTracker for 0 to a
     * UserManager for logout.
     */
    public final Object taskData;

    public TaskRunnable(int taskType, Object taskData) {
        this.taskType = taskType;
        this.taskData = taskData;
    }

    @Override
    public final void run() {
        int type = this.taskType;
        Object data = this.taskData;
        switch (type) {
            case 0:
                PreviewTracker tracker = (PreviewTracker) data;
                tracker.getClass();
                DocumentDatabase.getInstance().putDocumentValue(tracker.document.getDocId(), "has_reached_preview_threshold", String.valueOf(1));
                return;

            case 1:
                DocumentViewFragment documentViewFragment = (DocumentViewFragment) data;
                DocumentWrapper documentWrapper = documentViewFragment.document;
                DocumentDatabase database = DocumentDatabase.getInstance();
                documentWrapper.getClass();
                if (p3i.isMainThread()) {
                    LogHelper.fatal("This method should not be called on the main thread: fetchNextDocumentInSeries");
                }
                DocumentWrapper nextDocument = database.findDocument(documentWrapper.nextInSeriesId);
                // When no next document is found, nextInSeries is left as it was rather than
                // cleared.
                if (nextDocument != null) {
                    documentWrapper.nextInSeries = nextDocument;
                }
                // The document is reloaded from the database after that lookup, and
                // hasNextInSeries is asked only afterwards, so the id chosen below reflects the
                // reloaded state.
                documentViewFragment.document.loadFrom(DocumentDatabase.getInstance());
                boolean useNextInSeries = documentViewFragment.hasNextInSeries();
                DocumentWrapper documentWrapper2 = documentViewFragment.document;
                // With a next document the row points at nextInSeriesId; otherwise it points back
                // at the document's own id.
                int id = useNextInSeries ? documentWrapper2.nextInSeriesId : documentWrapper2.getDocId();
                database = DocumentDatabase.getInstance();
                long localId = documentViewFragment.document.localId;
                database.getClass();
                ContentValues contentValues = new ContentValues();
                contentValues.put("next_document_in_series_id", Long.valueOf(id));
                // The row is addressed by localId, not by the document id used in the lookups
                // above.
                database.updateDocument(localId, contentValues);
                // wk6 with the fragment is posted to the main thread only after the row has been
                // written.
                p3i.runOnMainThread(new wk6(documentViewFragment, 0));
                return;

            case 2:
                DownloadAction.performDownload((DownloadAction) data);
                return;

            case 3:
                Document[] documents = (Document[]) data;
                DocumentDatabase documentDatabase = DocumentDatabase.getInstance();
                // The loop works on a copy taken at this point; a null array throws
                // NullPointerException here, before any database work.
                Document[] documentsCopy = (Document[]) Arrays.copyOf(documents, documents.length);
                // The reference is taken before the transaction and released in the outer finally,
                // which runs after endTransaction on every exit path, including the early return.
                documentDatabase.acquireReference();
                try {
                    documentDatabase.getWritableDatabase().beginTransaction();
                    try {
                        // If an upsert throws, setTransactionSuccessful is skipped and
                        // endTransaction rolls back the whole batch; an empty array commits an
                        // empty transaction.
                        for (Document document : documentsCopy) {
                            documentDatabase.upsertDocument(document);
                        }
                        documentDatabase.getWritableDatabase().setTransactionSuccessful();
                        return;
                    } finally {
                        documentDatabase.getWritableDatabase().endTransaction();
                    }
                } catch (SQLiteFullException e) {
                    LogHelper.fatal("cannot update sqlite db because the disk is full", e);
                    return;
                } finally {
                    documentDatabase.releaseReference();
                }

            case 4:
                MainMenuActivity.runBackgroundInit((MainMenuActivity) data);
                return;

            case 5:
                AnnotationTask annotationTask = (AnnotationTask) data;
                Annotation2 annotation = (Annotation2) annotationTask.holder;
                long annotationId = annotation.id;
                AnnotationSyncManager syncManager = (AnnotationSyncManager) annotationTask.state;
                // an id of -1 means the annotation has not been stored yet
                if (annotationId == -1L) {
                    // A new annotation is inserted, read back by its inserted id through a
                    // blocking coroutine, and the loaded copy goes to the main thread together
                    // with the task.
                    long insertedId = syncManager.insert(annotation);
                    ov loadBlock = new ov(syncManager, insertedId, null, 1);
                    Annotation2 annotation2 = (Annotation2) CoroutineLauncher.runBlockingOn(kotlin.coroutines.g.a, loadBlock);
                    p3i.runOnMainThread(new k74(5, annotationTask, annotation2));
                } else {
                    syncManager.getClass();
                    // An annotation that already has an id goes to h00 on syncManager in a
                    // blocking call, so both branches finish their database work before posting to
                    // the main thread.
                    CoroutineLauncher.runBlocking(new h00(syncManager, annotation, null, 2));
                    p3i.runOnMainThread(new DispatchTask2(9, annotationTask));
                }
                return;

            case 6:
                RemoveDownloadAction.performRemoval((RemoveDownloadAction) data);
                return;

            case 7:
                Document addedDocument = (Document) data;
                // A fresh LibraryUpdater is built per call, and the single document is added under
                // the my_library source.
                LibraryUpdater libraryUpdater = new LibraryUpdater(DocumentDatabase.getInstance());
                ItemSource myLibrary = ItemSource.my_library;
                libraryUpdater.addDocuments(Collections.singletonList(addedDocument), myLibrary);
                return;

            case 8:
                DeferredCall call = (DeferredCall) data;
                // The key and extras are dispatched with an n1f wrapped around the call itself,
                // and false for the last flag.
                call.handler.dispatch(call.key, new n1f(call, false, 1), call.extras, false);
                return;

            case 9:
                ImageLoadListener imageLoadListener = (ImageLoadListener) data;
                // Deletes the files of every document this query returns, logging each id, then
                // reports TRUE; with no results it only reports, and an exception during deletion
                // skips the report.
                for (DocumentWrapper downloaded : (List<DocumentWrapper>) DocumentDatabase.getInstance().queryDocuments(true, -4, -5, -1, -2, 1)) {
                    int docId = downloaded.getDocId();
                    TypedHolder files = ComposeUtils2.getDocumentFiles(docId, SolvirelApp.instance);
                    // The location found by getDocumentFiles is passed on as a File, with false
                    // for the last flag.
                    ComposeUtils2.deleteDocumentFiles(SolvirelApp.instance, docId, (File) files.value, false);
                    LogHelper.warn("SolvirelFileUtils", "deleting doc " + docId);
                }
                imageLoadListener.onComplete(Boolean.TRUE);
                return;

            case 10:
                SettingsManageDownloadsFragment.clearDownloadsInBackground((SettingsManageDownloadsFragment) data);
                return;

            default:
                // logout: clear the session, downloads, stored data and preferences
                UserManager userManager = (UserManager) data;
                userManager.getClass();
                // The global key is cleared first; then fth on the holder is launched on ls5.c
                // without being awaited, and ApiCall.reset follows at once.
                ApiCall.globalSessionKey = null;
                MultiHolder holder = ApiCall.holder;
                holder.getClass();
                ut5 dispatcher = DispatcherProvider.dispatcher;
                CoroutineLauncher.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(ls5.c), null, null, new fth(holder, null, 0), 3);
                ApiCall.reset();
                LogHelper.warn("session key in api cleared");
                ScopeLauncher scopeLauncher = userManager.loginState;
                // loginState is used as the DocumentDownloadManager; when it is null, this branch
                // only reports through LogHelper.fatal.
                if (scopeLauncher != null) {
                    DownloadRemovalReason reason = DownloadRemovalReason.deleted_on_server;
                    DocumentDownloadManager downloadManager = (DocumentDownloadManager) scopeLauncher;
                    // lwe runs on the download manager's own dispatcher and is not awaited, so it
                    // may still be running while logout continues.
                    CoroutineLauncher.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(downloadManager.dispatcher), null, null, new lwe(downloadManager, null), 3);
                } else {
                    LogHelper.fatal("UserManager", "DownloadManager was not given to UserManager");
                }
                FileDownloadManager fileDownloadManager = FileDownloadManager.getInstance();
                fileDownloadManager.getClass();
                // While holding FileDownloadManager.lock, every active download is cancelled with
                // error 10001, then the active, current and pending state is emptied.
                synchronized (FileDownloadManager.lock) {
                    LogHelper.verbose("FileDownloadManager", "cancelAllDownloadsOnLogout()");
                    DownloadError cancelError = new DownloadError(10001, "cancel all");
                    for (Integer downloadId : (Set<Integer>) fileDownloadManager.activeDownloads.keySet()) {
                        fileDownloadManager.cancelDownload(downloadId, cancelError);
                    }
                    fileDownloadManager.activeDownloads.clear();
                    fileDownloadManager.currentDownload = null;
                    fileDownloadManager.pendingDownloads.clear();
                }
                CoroutineScopeHolder coroutineScopeHolder = userManager.pinnedSdk;
                coroutineScopeHolder.getClass();
                // This runBlocking and the ones below each wait on this thread for their coroutine
                // to finish, in the order written.
                CoroutineLauncher.runBlocking(new j9e(coroutineScopeHolder, null, 1));
                AnalyticsTracker analyticsTracker = userManager.analyticsTracker;
                analyticsTracker.getClass();
                CoroutineLauncher.runBlocking(new ygc(analyticsTracker, null, 1));
                LibraryStore libraryStore = (LibraryStore) userManager.libraryStore;
                libraryStore.getClass();
                CoroutineLauncher.runBlocking(new gn1(libraryStore, null, 20));
                pbi logoutCallback = new pbi(userManager, 0);
                // File deletion is queued as a separate TaskRunnable with id 9, which later calls
                // pbi's onComplete with TRUE; logout does not wait for it.
                BackgroundExecutor.submit(new TaskRunnable(9, logoutCallback), null);
                CollectionDao collectionDao = (CollectionDao) userManager.tokenProvider;
                collectionDao.getClass();
                CoroutineLauncher.runBlocking(new c3d(collectionDao, null, 14));
                ReviewConfig reviewConfig = userManager.reviewConfig;
                reviewConfig.getClass();
                CoroutineLauncher.runBlocking(new c3d(reviewConfig, null, 12));
                // apply() writes asynchronously; the etags file is emptied here.
                userManager.application.getSharedPreferences("solvirel_etags", 0).edit().clear().apply();
                // sync_count is set back to 0 rather than removed, while the timestamp key and the
                // four reminder keys are removed.
                userManager.prefs.edit().putInt("sync_count", 0).remove("account_info_update_ts").remove("email_reminder_banner_show_count").remove("email_reminder_user_closed").remove("email_reminder_banner_disabled").apply();
                LogHelper.warn("prefs cleared");
                DataStoreProperty storeProperty = PreferenceKeys.storeProperty;
                // CryptoUtils is reset before the accounts are removed and the account info is
                // refreshed.
                CryptoUtils.getInstance().reset();
                userManager.removeAllAccounts();
                LogHelper.warn("accounts cleared");
                userManager.refreshAccountInfo();
                // The session, caches and billing state are cleared, and the current user is set
                // to null, all before the event below.
                userManager.sessionRepository.clear();
                SessionCaches.clearAll();
                userManager.billingClient.clear();
                userManager.currentUserResolver.currentUser = null;
                // LogoutEvent goes to oi7.b().e only after every clearing step above has returned,
                // the blocking ones included.
                oi7.b().e(LogoutEvent.INSTANCE);
                LogHelper.warn("notified and logout done");
                return;
        }
    }
}
