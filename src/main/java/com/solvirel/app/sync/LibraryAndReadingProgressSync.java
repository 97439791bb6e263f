package com.solvirel.app.sync;

import com.solvirel.api.ApiEndpoints;
import com.solvirel.api.ApiRequest;
import com.solvirel.api.ApiResponse;
import com.solvirel.api.Endpoint;
import com.solvirel.api.models.LibraryItem;
import com.solvirel.api.models.ReadingProgress;

import androidx.core.util.Consumer;

import java.util.Arrays;

import database.DocumentRepository;
import unnamed.LogHelper;

/**
 * Brings the device's library and reading progress up to the server's: the library changes since
 * the library version the device has (library/items, a page at a time), then the progress of the
 * saved documents (reading_progress/library). Both go into the DocumentRepository. Blocking: run it
 * off the main thread.
 */
public final class LibraryAndReadingProgressSync {

    private static final String TAG = "LibraryAndReadingProgressSync";

    static final int PAGE_SIZE = 100;

    private static final LibraryAndReadingProgressSync INSTANCE = new LibraryAndReadingProgressSync();

    private LibraryAndReadingProgressSync() {
    }

    public static LibraryAndReadingProgressSync getInstance() {
        return INSTANCE;
    }

    /** The progress of every saved document. */
    static final class LibraryProgress extends Endpoint<ReadingProgress[]> {
        LibraryProgress() {
            super("reading_progress/library", ReadingProgress[].class, Endpoint.GET);
        }
    }

    /**
     * Runs the sync. Returns whether the job should run again: true when a call failed with a
     * network or server error; false when the sync went through (or the server rejected a call,
     * which a retry would not mend).
     */
    public boolean sync() {
        DocumentRepository repository = DocumentRepository.getInstance();

        ApiResponse failedPage = pullLibraryItems(repository, null);
        if (failedPage != null) {
            return failed("library", failedPage);
        }

        ApiResponse response = ApiRequest.from(new LibraryProgress()).execute();
        if (!response.isSuccessful()) {
            return failed("reading progress", response);
        }
        ReadingProgress[] progress = (ReadingProgress[]) response.response;
        if (progress != null) {
            for (ReadingProgress record : progress) {
                if (record != null) {
                    repository.setReadingProgress(record, true);
                }
            }
        }
        LogHelper.info(TAG, "library synced to version " + repository.getLibraryVersion());
        return false;
    }

    /**
     * Takes the server's library changes since the device's library version into the repository, a
     * page at a time, handing each page on to onPage (when given) once applied. Returns the response
     * of the call that failed, or null when every page came.
     */
    static ApiResponse pullLibraryItems(DocumentRepository repository, Consumer<LibraryItem[]> onPage) {
        int offset = 0;
        final int since = repository.getLibraryVersion();
        while (true) {
            ApiResponse response = ApiRequest.from(ApiEndpoints.ItemsList.create(offset, PAGE_SIZE, since, false)).execute();
            if (!response.isSuccessful()) {
                return response;
            }
            LibraryItem[] items = (LibraryItem[]) response.response;
            if (items == null || items.length == 0) {
                return null;
            }
            repository.applyLibraryItems(Arrays.asList(items));
            if (onPage != null) {
                onPage.accept(items);
            }
            if (items.length < PAGE_SIZE) {
                return null;
            }
            offset += items.length;
        }
    }

    private static boolean failed(String what, ApiResponse response) {
        boolean retry = response.isNetworkError() || response.isServerError();
        LogHelper.warn(TAG, what + " sync failed: " + response + ", retry: " + retry);
        return retry;
    }
}
