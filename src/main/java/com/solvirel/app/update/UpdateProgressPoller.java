package com.solvirel.app.update;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import unnamed.LogHelper;

/**
 * One poll of the app update download shown by an {@link UpdateProgressDialogFragment}: reads the
 * download's bytes from DownloadManager and moves the progress bar when the percentage changed.
 * Once the download has ended (successfully: DownloadReceiver then starts the install; failed; or
 * removed) the dialog is dismissed and its host activity finished. Runs on the fragment's polling
 * thread; the dialog is touched on the main thread only.
 */
public final class UpdateProgressPoller implements Runnable {

    private final UpdateProgressDialogFragment fragment;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public UpdateProgressPoller(UpdateProgressDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.cancelled) {
            return;
        }
        if (fragment.downloadManager == null) {
            fragment.downloadManager = (DownloadManager) fragment.app.getSystemService(Context.DOWNLOAD_SERVICE);
        }
        final DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(fragment.downloadId);

        boolean ended;
        long progress = fragment.lastProgress;
        Cursor cursor = null;
        try {
            cursor = fragment.downloadManager.query(query);
            if (cursor == null || !cursor.moveToFirst()) {
                // The download was removed (cancelled from the notification, or cleared).
                LogHelper.warn("Update download " + fragment.downloadId + " is gone");
                ended = true;
            } else {
                final int status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                final long done = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                final long total = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                // The total is -1 until the server has told the size.
                if (total > 0) {
                    progress = done * 100 / total;
                }
                ended = status == DownloadManager.STATUS_SUCCESSFUL || status == DownloadManager.STATUS_FAILED;
                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    progress = 100;
                } else if (status == DownloadManager.STATUS_FAILED) {
                    LogHelper.warn("Update download failed, reason "
                            + cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_REASON)));
                }
            }
        } catch (RuntimeException e) {
            LogHelper.error("Could not read the update download", e);
            ended = true;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        if (progress != fragment.lastProgress) {
            fragment.lastProgress = progress;
            final int percent = (int) progress;
            mainHandler.post(() -> {
                if (fragment.progressDialog != null) {
                    fragment.progressDialog.setProgress(percent);
                }
            });
        }
        if (ended) {
            // Stop polling and close the dialog (and the activity showing it).
            fragment.cancelled = true;
            fragment.finishOnDestroy = true;
            fragment.progressExecutor.shutdown();
            mainHandler.post(() -> {
                if (fragment.isAdded()) {
                    fragment.dismissAllowingStateLoss();
                }
            });
        }
    }
}
