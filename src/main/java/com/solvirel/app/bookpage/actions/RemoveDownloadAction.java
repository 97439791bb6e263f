package com.solvirel.app.bookpage.actions;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.solvirel.api.models.Document;
import com.solvirel.app.bookpage.BookPageActivity;
import com.solvirel.app.reader0.docs.R;

import io.reactivex.android.schedulers.AndroidSchedulers;

import kotlin.coroutines.g;

import unnamed.ActionCallback;
import unnamed.AlertDialogBuilder;
import unnamed.AppInjector;
import unnamed.AppUtils;
import unnamed.BookPageAction;
import unnamed.CancelSource;
import unnamed.ConsumerFactory;
import unnamed.DocsDb;
import unnamed.DocumentActions;
import unnamed.DocumentDownloadManager;
import unnamed.DocumentWrapper;
import unnamed.DownloadProgressFlow;
import unnamed.DownloadProgressState;
import unnamed.DownloadState;
import unnamed.EmitterSource;
import unnamed.ExecutionStrategies;
import unnamed.ExecutionStrategy;
import unnamed.FileSizeFormatter;
import unnamed.FlowBridgeTask;
import unnamed.FlowObservable;
import unnamed.FlowOperators;
import unnamed.InProgressState;
import unnamed.ItemSource;
import unnamed.LogHelper;
import unnamed.ProgressConsumer;
import unnamed.ProgressEmitter;
import unnamed.ProgressFlow;
import unnamed.QueuedState;
import unnamed.RemoveDialogListener;
import unnamed.SchedulerProvider;
import unnamed.SchedulerRegistry;
import unnamed.ScopeLauncher;
import unnamed.SourceFactory;
import unnamed.StaticText;
import unnamed.TaskDispatcher;

/**
 * Shows the download state with live progress, and removes or caches the download after
 * confirmation.
 */
@Deprecated
@SuppressWarnings("deprecation")
public class RemoveDownloadAction extends BookPageAction {
    private static final String TAG = "RemoveFromDeviceAction";

    private final String downloadedString;
    private final boolean showFilesize;
    private long fileSize;

    private CancelSource downloadCancelSource;

    /**
     * Every use below casts this to DocumentDownloadManager, so it must be that implementation.
     */
    ScopeLauncher solvirelDownloadManager = AppInjector.component.downloadManagerProvider.get();

    public RemoveDownloadAction(@NonNull FragmentActivity activity,
                                @NonNull Document document, boolean isFromReader, boolean showFilesize, ActionCallback callback) {
        super(activity, document, isFromReader, callback);
        this.showFilesize = showFilesize;
        // The label for a finished download depends on whether the host is BookPageActivity.
        downloadedString = getString(activity instanceof BookPageActivity
                ? R.string.book_page_action_downloaded : R.string.book_page_action_remove_download);
    }

    private void subscribeToDownloadProgress(int downloadId, ProgressEmitter emitter) {
        DocumentDownloadManager downloadManager = (DocumentDownloadManager) solvirelDownloadManager;
        DownloadProgressState progressState = downloadManager.stateStore.progressState;
        ProgressFlow progressFlow = FlowOperators.transform(new DownloadProgressFlow(progressState, downloadId, downloadManager));
        g context = g.a;
        FlowBridgeTask task = new FlowBridgeTask(8, context, progressFlow);
        // Progress is delivered on the main thread, so the emitter can update the label directly.
        new FlowObservable(task).observeOn(AndroidSchedulers.mainThread()).subscribe(new ProgressConsumer(15, this, emitter));
    }

    private void performRemoval() {
        final DocsDb docsDb = DocsDb.getInstance();
        final DocumentActions documentActions = new DocumentActions(docsDb);
        final int downloadId = document.getDownloadId();
        final DocumentWrapper doc = docsDb.findDocumentById(downloadId);
        // With no local record, nothing is changed. The completion callback in removeFromDevice
        // still runs afterwards.
        if (doc == null) {
            LogHelper.fatal(TAG, "DB doc null for id: " + downloadId);
            return;
        }

        int downloadStatus;
        // Outside the reader, and for audio, the download is removed and state 0 is recorded. From
        // the reader, non-audio documents are cached instead and state -2 is recorded.
        if (!isFromReader || document.isReaderTypeAudio()) {
            // downloadCancelSource is passed as is; it is null unless setDownloadCancelSource was
            // called.
            documentActions.removeDownload(solvirelDownloadManager, doc, downloadCancelSource);
            downloadStatus = 0;
        } else {
            ((DocumentDownloadManager)solvirelDownloadManager).cacheDocument(doc);
            downloadStatus = -2;
        }

        docsDb.updateDownloadState(doc, downloadStatus);
        documentActions.refreshDocument(doc, false);

        AppUtils.logDocInLibraryStateChanged("removed", doc.getServerId(), doc.getProperty("document_type"),
                isFromReader ? ItemSource.reader_action : ItemSource.toggle_offline);
    }

    private void notifyIfCompletedFromReader() {
        //noinspection deprecation
        if (isFromReader && !document.isReaderTypeAudio()) {
            notifyCompleted();
        }
    }

    private void removeFromDevice() {
        // Removal runs in the background; the completion check runs afterwards in the second
        // callback.
        TaskDispatcher.runInBackground(() -> {
            performRemoval();
        },
        () -> {
            notifyIfCompletedFromReader();
        });
    }

    private String textForDownloadInProgress(int progress) {
        return getString(R.string.book_page_action_download_percent, progress, FileSizeFormatter.format(fileSize));
    }

    @Override
    @NonNull
    public ConsumerFactory getPrimaryText() {

        int downloadId = document.getDownloadId();
        // Stored as a side effect so textForDownloadInProgress can include the size.
        fileSize = document.getDownloadFileSize();

        final DownloadState downloadState = ((DocumentDownloadManager) solvirelDownloadManager).stateStore.getState(document.getServerId());
        // Queued and downloading states get their own labels; any other state shows
        // downloadedString.
        final String state = downloadState instanceof QueuedState ? getString(R.string.book_page_action_download_queued)
                : downloadState instanceof InProgressState ? getString(R.string.book_page_action_download_downloading) : downloadedString;

        EmitterSource progressSource = emitter -> subscribeToDownloadProgress(downloadId, (ProgressEmitter) emitter);
        SchedulerRegistry.INSTANCE.current();
        ExecutionStrategy strategy = ExecutionStrategies.DEFAULT;
        ConsumerFactory progress = ConsumerFactory.create(new SourceFactory(2, progressSource, strategy))
                .observeOn(SchedulerProvider.mainThread());

        // The static state label is combined with the live progress updates.
        return ConsumerFactory.merge(new StaticText(state), progress);
    }

    @Override
    public void handleClick() {
        // For an in-progress download, the confirm button reads as stop rather than remove.
        final int removeLabelId =
                ((DocumentDownloadManager)solvirelDownloadManager).isInProgressState(document.getServerId())
                ? R.string.book_page_action_stop_downloading
                : R.string.book_page_action_remove_download;

        AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(23);
        dialogBuilder.setTitle(R.string.remove_downloaded_title);
        dialogBuilder.setMessage(activity.getResources().getString(R.string.remove_downloaded_message));
        dialogBuilder.setNegativeButton(R.string.Cancel);
        dialogBuilder.setPositiveButton(removeLabelId);
        dialogBuilder.setListener(new RemoveDialogListener(this));
        dialogBuilder.show(activity.getSupportFragmentManager(), TAG);
    }

    public void setDownloadCancelSource(CancelSource downloadCancelSource) {
        this.downloadCancelSource = downloadCancelSource;
    }

    @Override
    public String toString() {
        return TAG;
    }
}
