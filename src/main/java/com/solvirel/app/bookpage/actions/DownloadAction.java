package com.solvirel.app.bookpage.actions;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.solvirel.api.models.Document;
import com.solvirel.app.reader0.docs.R;

import database.DocumentRepository;

import java.util.Collections;

import unnamed.ActionCallback;
import unnamed.AppInjector;
import unnamed.BookPageAction;
import unnamed.ConsumerFactory;
import unnamed.DownloadSource;
import unnamed.LogHelper;
import unnamed.SolvirelDownloadManager;
import unnamed.SolvirelDownloadManagerImpl;
import unnamed.TaskDispatcher;

/**
 * Downloads the title for offline reading: the download manager fetches its file through the
 * download service (with its notification), then the listener hears that the action is done.
 */
public class DownloadAction extends BookPageAction {
    private static final String TAG = "DownloadAction";

    private DownloadSource downloadSource;

    SolvirelDownloadManager solvirelDownloadManager = AppInjector.getComponent().getDownloadManagerProvider().get();

    public DownloadAction(@NonNull FragmentActivity activity, @NonNull Document document, boolean isFromReader, ActionCallback callback) {
        super(activity, document, isFromReader, callback);
    }

    private void performDownload() {
        LogHelper.info(TAG, "download document " + document.getServerId() + " from " + downloadSource);
        // Kept on the device first, so that a removal finds the title while it still downloads.
        DocumentRepository.getInstance().insertDocument(document);
        ((SolvirelDownloadManagerImpl) solvirelDownloadManager).download(Collections.singletonList(document));
    }

    private void process() {
        notifyCompleted();
    }

    @NonNull
    @Override
    public ConsumerFactory getPrimaryText() {
        return justFromStringRes(R.string.book_page_action_download);
    }

    @Override
    public void handleClick() {
        // The download starts in the background; the listener hears of it afterwards, on the main thread.
        TaskDispatcher.runInBackground(this::performDownload, this::process);
    }

    public void setDownloadSource(DownloadSource downloadSource) {
        this.downloadSource = downloadSource;
    }

    @Override
    public String toString() {
        return TAG;
    }
}
