package com.solvirel.app.sync;

import com.solvirel.api.ApiRequest;
import com.solvirel.api.ApiResponse;
import com.solvirel.api.Endpoint;
import com.solvirel.api.models.ReadingProgress;

import database.DocumentRepository;
import unnamed.LogHelper;

/**
 * Sends the reading progress made on the device that has not reached the server yet (kept unsynced
 * in the DocumentRepository) to the server, one record at a time. Blocking: run it off the main
 * thread.
 */
public final class OfflineProgressSync {

    private static final String TAG = "OfflineProgressSync";

    private static final OfflineProgressSync INSTANCE = new OfflineProgressSync();

    private OfflineProgressSync() {
    }

    public static OfflineProgressSync getInstance() {
        return INSTANCE;
    }

    /**
     * Posts every unsynced progress record and marks the ones the server took as synced. Returns
     * whether the job should run again: true when a record failed with a network or server error (it
     * stays unsynced); a record the server rejects is left for the next sync, not retried now.
     */
    public boolean sync() {
        DocumentRepository repository = DocumentRepository.getInstance();
        boolean retry = false;
        for (ReadingProgress progress : repository.getUnsyncedReadingProgress()) {
            ApiResponse response = ApiRequest.from(Endpoint.PostReadingProgress.create(progress)).execute();
            if (response.isSuccessful()) {
                repository.markReadingProgressSynced(progress);
            } else if (response.isNetworkError() || response.isServerError()) {
                retry = true;
            } else {
                LogHelper.warn(TAG, "progress of " + progress.getDocumentId() + " rejected: " + response);
            }
        }
        LogHelper.info(TAG, "offline progress synced, retry: " + retry);
        return retry;
    }
}
