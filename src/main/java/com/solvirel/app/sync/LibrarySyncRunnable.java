/*
 * Builds a library sync task over the shared DocumentRepository and runs it, with a callback that
 * ends the job.
 */
package com.solvirel.app.sync;

import database.DocumentRepository;


import android.app.job.JobParameters;

import com.solvirel.app.library.LibraryServices;

class LibrarySyncRunnable implements Runnable {

    final SyncLibraryJobService service;
    final JobParameters parameters;

    LibrarySyncRunnable(SyncLibraryJobService syncLibraryJobService, JobParameters jobParameters) {
        service = syncLibraryJobService;
        parameters = jobParameters;
    }

    @Override
    public void run() {
        DocumentRepository repository = DocumentRepository.getInstance();
        // The same repository instance backs both the task and LibraryServices.
        new LibrarySyncTask(repository, new LibraryServices(repository))
                .execute(new LibrarySyncCallback(this));
    }

}
