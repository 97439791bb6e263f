package unnamed;

/**
 * Hears a system download that a {@link PollTask} follows, on the main thread.
 */
public interface DownloadListener {
    /**
     * The download ended: status is DownloadManager.STATUS_SUCCESSFUL (8), else the failure's
     * reason (DownloadManager.ERROR_*), or -1 when the download is gone.
     */
    void onDownloadComplete(int status, long downloadId);

    /** bytes of total have arrived; total is -1 while the size is unknown. */
    void onDownloadProgress(long downloadId, long bytes, long total);
}
