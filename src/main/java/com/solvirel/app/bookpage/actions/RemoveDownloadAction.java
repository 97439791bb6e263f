/*
 * Book-page action that shows a document's download state and, after the user confirms, removes
 * the download or caches the document. getPrimaryText pairs an immediate label, taken from the
 * manager's current state, with an Observable. Once subscribed, that Observable follows
 * DownloadProgressFlow for the download id, emits queued, percentage or downloaded labels, and
 * reports completion for any other state. handleClick asks for confirmation; the positive button
 * hands performRemoval to TaskDispatcher together with notifyIfCompletedFromReader.
 */
package com.solvirel.app.bookpage.actions;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.solvirel.api.models.Document;
import com.solvirel.app.bookpage.BookPageActivity;
import com.solvirel.app.reader0.docs.R;

import database.DocumentRepository;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import unnamed.ActionCallback;
import unnamed.AlertDialogBuilder;
import unnamed.Analytics;
import unnamed.AppInjector;
import unnamed.BookPageAction;
import unnamed.ConsumerFactory;
import unnamed.DialogButtonListener;
import unnamed.DocumentActions;
import unnamed.DocumentWrapper;
import unnamed.DownloadProgressFlow;
import unnamed.DownloadSource;
import unnamed.DownloadedState;
import unnamed.InProgressState;
import unnamed.ItemSource;
import unnamed.LogHelper;
import unnamed.ProgressStateBase;
import unnamed.QueuedState;
import unnamed.SchedulerProvider;
import unnamed.SolvirelDownloadManager;
import unnamed.SolvirelDownloadManagerImpl;
import unnamed.StaticText;
import unnamed.StringFormatter;
import unnamed.TaskDispatcher;

@Deprecated
@SuppressWarnings("deprecation")
public class RemoveDownloadAction extends BookPageAction {
    private static final String TAG = "RemoveFromDeviceAction";

    /**
     * Label for a finished download: the downloaded text inside BookPageActivity, and the
     * remove-download text in any other activity.
     */
    private final String downloadedString;
    /**
     * When true, in-progress updates show the percentage and the formatted file size instead of a
     * plain downloading label.
     */
    private final boolean showFilesize;
    /**
     * Refreshed from the document on each getPrimaryText call and read by
     * textForDownloadInProgress, so the size shown is the one captured by the most recent label
     * request.
     */
    private long fileSize;

    /**
     * Passed unchanged to removeDownload; it stays null unless setDownloadCancelSource is called
     * before the removal runs.
     */
    private DownloadSource downloadCancelSource;

    /**
     * Every use below casts this to SolvirelDownloadManagerImpl, so it must be that implementation.
     */
    SolvirelDownloadManager solvirelDownloadManager = AppInjector.getComponent().getDownloadManagerProvider().get();

    public RemoveDownloadAction(@NonNull FragmentActivity activity,
                                @NonNull Document document, boolean isFromReader, boolean showFilesize, ActionCallback callback) {
        super(activity, document, isFromReader, callback);
        this.showFilesize = showFilesize;
        downloadedString = getString(activity instanceof BookPageActivity
                ? R.string.book_page_action_downloaded : R.string.book_page_action_remove_download);
    }

    private void subscribeToDownloadProgress(int downloadId, ObservableEmitter<String> emitter) {
        SolvirelDownloadManagerImpl downloadManager = (SolvirelDownloadManagerImpl) solvirelDownloadManager;
        // Progress is delivered on the main thread, so the emitter can update the label directly.
        // Queued, in-progress and completed states give a label; any other state (the download is
        // gone) tells the listener instead.
        emitter.setDisposable(new DownloadProgressFlow(downloadId, downloadManager).observeOn(AndroidSchedulers.mainThread()).subscribe(downloadState -> {
            if (downloadState instanceof QueuedState) {
                emitter.onNext(getString(R.string.book_page_action_download_queued));
            } else if (downloadState instanceof InProgressState) {
                emitter.onNext(showFilesize ? textForDownloadInProgress(((InProgressState) downloadState).progress) : getString(R.string.book_page_action_download_downloading));
            } else if (downloadState instanceof DownloadedState) {
                emitter.onNext(downloadedString);
            } else {
                // Fires for every emission that is not queued, in progress or downloaded; the
                // emitter itself is never completed here.
                notifyCompleted();
            }
        }));
    }

    /**
     * Looks up the stored record by the document's download id. A missing record only logs a fatal
     * entry, with no state update, refresh or analytics event.
     */
    private void performRemoval() {
        final DocumentRepository docsDb = DocumentRepository.getInstance();
        final DocumentActions documentActions = new DocumentActions(docsDb);
        final int downloadId = document.getDownloadId();
        final DocumentWrapper doc = docsDb.findDocumentById(downloadId);
        if (doc == null) {
            LogHelper.fatal(TAG, "DB doc null for id: " + downloadId);
            return;
        }

        int downloadStatus;
        // Outside the reader, or for audio, the download is removed and the stored state becomes
        // 0. A non-audio document removed from inside the reader is cached instead and stored as
        // -2.
        if (!isFromReader || document.isReaderTypeAudio()) {
            documentActions.removeDownload(solvirelDownloadManager, doc, downloadCancelSource);
            downloadStatus = 0;
        } else {
            ((SolvirelDownloadManagerImpl)solvirelDownloadManager).cacheDocument(doc);
            downloadStatus = -2;
        }

        // The state write and the refresh run after either branch, so the stored record always
        // reflects the chosen outcome.
        docsDb.updateDownloadState(doc, downloadStatus);
        documentActions.refreshDocument(doc, false);

        // The source is reader_action or toggle_offline, and reader_version is "1.0" only when the
        // removal comes from the reader, otherwise null.
        Analytics.track("DOC_IN_LIBRARY_STATE_CHANGED", MapsKt.mapOf(TuplesKt.to("action", "removed"), TuplesKt.to("source", (isFromReader ? ItemSource.reader_action : ItemSource.toggle_offline).name()),
                TuplesKt.to("doc_id", doc.getServerId()), TuplesKt.to("doc_type", doc.getStringAttribute("document_type")), TuplesKt.to("reader_version", isFromReader ? "1.0" : null)));
    }

    /**
     * Uses the same condition as the caching branch of performRemoval, so only that case reports
     * completion through this method.
     */
    private void notifyIfCompletedFromReader() {
        //noinspection deprecation
        if (isFromReader && !document.isReaderTypeAudio()) {
            notifyCompleted();
        }
    }

    private void removeFromDevice() {
        TaskDispatcher.runInBackground(() -> {
            performRemoval();
        },
        () -> {
            notifyIfCompletedFromReader();
        });
    }

    /**
     * For example, progress 42 fills book_page_action_download_percent with 42 and the file size
     * formatted by StringFormatter.formatFileSize.
     */
    private String textForDownloadInProgress(int progress) {
        return getString(R.string.book_page_action_download_percent, progress, StringFormatter.formatFileSize(fileSize));
    }

    @Override
    @NonNull
    public ConsumerFactory getPrimaryText() {

        // The id is captured here, so the deferred subscription below follows the download that
        // was current when the label was requested.
        int downloadId = document.getDownloadId();
        fileSize = document.getDownloadFileSize();

        // Only queued and in-progress states get their own starting label; any other state,
        // including null, shows downloadedString.
        final ProgressStateBase downloadState = ((SolvirelDownloadManagerImpl) solvirelDownloadManager).stateOf(document.getServerId());
        final String state = downloadState instanceof QueuedState ? getString(R.string.book_page_action_download_queued)
                : downloadState instanceof InProgressState ? getString(R.string.book_page_action_download_downloading) : downloadedString;

        // Observable.create runs nothing until a subscriber arrives, and setDisposable inside the
        // subscription ties disposal of that subscriber to the DownloadProgressFlow subscription.
        ObservableOnSubscribe<String> progressSource = emitter -> subscribeToDownloadProgress(downloadId, emitter);
        Observable<String> progress = Observable.create(progressSource)
                .observeOn(SchedulerProvider.mainThread());

        return ConsumerFactory.merge(new StaticText(state), progress);
    }

    @Override
    public void handleClick() {
        // A non-null progress value means the download is still running, so the confirm button
        // reads stop downloading instead of remove download.
        final int removeLabelId =
                ((SolvirelDownloadManagerImpl)solvirelDownloadManager).progressOf(document.getServerId()) != null
                ? R.string.book_page_action_stop_downloading
                : R.string.book_page_action_remove_download;

        AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(23);
        dialogBuilder.setTitle(R.string.remove_downloaded_title);
        dialogBuilder.setMessage(activity.getResources().getString(R.string.remove_downloaded_message));
        dialogBuilder.setNegativeButton(R.string.Cancel);
        dialogBuilder.setPositiveButton(removeLabelId);
        dialogBuilder.setListener(code -> {
            // Only the positive button starts removal; any other button code does nothing.
            if (code == DialogButtonListener.BUTTON_POSITIVE) {
                removeFromDevice();
            }
        });
        dialogBuilder.show(activity.getSupportFragmentManager(), TAG);
    }

    public void setDownloadCancelSource(DownloadSource downloadCancelSource) {
        this.downloadCancelSource = downloadCancelSource;
    }

    @Override
    public String toString() {
        // Returns the tag, which reads RemoveFromDeviceAction rather than the class name.
        return TAG;
    }
}
