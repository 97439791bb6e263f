package unnamed;

import android.app.DownloadManager;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import java.util.TimerTask;

/**
 * One poll of a system download, run by a Timer: its progress, or once it has ended its outcome,
 * goes to the listener on the main thread. The task cancels itself when the download has ended.
 */
public final class PollTask extends TimerTask {
    private final long downloadId;
    private final DownloadListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    public DownloadManager downloadManager;

    public PollTask(long downloadId, DownloadListener listener) {
        this.downloadId = downloadId;
        this.listener = listener;
    }

    @Override
    public void run() {
        int status = -1;
        try (Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId))) {
            // No row: the download was removed (cancelled), which ends it as a failure.
            if (cursor != null && cursor.moveToFirst()) {
                status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                if (status == DownloadManager.STATUS_FAILED) {
                    status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_REASON));
                } else if (status != DownloadManager.STATUS_SUCCESSFUL) {
                    final long done = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    final long total = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                    // The size is unknown (-1, or 0 before the server has told it) until the answer starts.
                    final long size = total > 0 ? total : -1;
                    mainHandler.post(() -> listener.onDownloadProgress(downloadId, done, size));
                    return;
                }
            }
        }
        cancel();
        final int outcome = status;
        mainHandler.post(() -> listener.onDownloadComplete(outcome, downloadId));
    }
}
