package com.solvirel.app.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.net.Uri;
import androidx.media3.database.StandaloneDatabaseProvider;
import androidx.media3.exoplayer.offline.DefaultDownloadIndex;
import androidx.media3.exoplayer.offline.Download;
import androidx.media3.exoplayer.offline.DownloadRequest;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import com.solvirel.api.models.Document;
import com.solvirel.app.ui.SplashActivity;
import com.solvirel.data.worker.DownloadedDocTokenRefreshWorker;
import database.DocumentRepository;
import launcher.StubServerRule;
import launcher.Ui;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import unnamed.AppInjector;

/**
 * The downloaded audiobooks' licence refresh runs under WorkManager as the app's worker
 * factory creates it; it takes the audiobook's fresh token from the server, the licence server
 * (a stand-in) refuses the licence, and the worker asks WorkManager to retry.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadedDocTokenRefreshWorkerTest {
  @Rule public StubServerRule server = new StubServerRule();

  @Test
  public void refusedLicenceOfADownloadedAudiobookIsRetried() throws Exception {
    // The splash starts WorkManager with the app's worker factory (startup syncs).
    Robolectric.buildActivity(SplashActivity.class).setup();
    Ui.settle();
    Context app = RuntimeEnvironment.getApplication();

    // The seed's audiobook 201 is on the device and its download has completed.
    Document audiobook = new Document();
    audiobook.setServerId(201);
    audiobook.setDocumentType("audiobook");
    DocumentRepository.getInstance().insertDocument(audiobook);
    DownloadRequest request = new DownloadRequest.Builder("201", Uri.parse("http://" + server.host + "/audiobooks/chapter?document_id=201")).build();
    long now = System.currentTimeMillis();
    new DefaultDownloadIndex(new StandaloneDatabaseProvider(app))
        .putDownload(new Download(request, Download.STATE_COMPLETED, now, now, 1000, Download.STOP_REASON_NONE, Download.FAILURE_REASON_NONE));
    OneTimeWorkRequest work = OneTimeWorkRequest.from(DownloadedDocTokenRefreshWorker.class);
    WorkManager.getInstance(app).enqueue(work);
    WorkInfo info = WorkManager.getInstance(app).getWorkInfoById(work.getId()).get();
    for (int i = 0; i < 200 && info.getRunAttemptCount() == 0; i++) {
      Thread.sleep(50);
      Ui.settle();
      info = WorkManager.getInstance(app).getWorkInfoById(work.getId()).get();
    }
    // Retried: queued again after one run, not succeeded.
    assertEquals(1, info.getRunAttemptCount());
    assertEquals(WorkInfo.State.ENQUEUED, info.getState());
    // The worker reached the licence request with the server's token of 201.
    assertNotNull(AppInjector.getComponent().getAudiobookTokenRepoProvider().get().cachedOfflineAudioDrm(201));
  }
}
