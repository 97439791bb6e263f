package com.solvirel.app.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import com.solvirel.app.ui.SplashActivity;
import com.solvirel.dataia.worker.GooglePlayAcknowledgePurchaseWorker;
import java.util.concurrent.TimeUnit;
import launcher.StubServerRule;
import launcher.Ui;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 39: the Google Play acknowledgement worker, run under the WorkManager the splash starts (with
 * the app's worker factory), finds no unacknowledged purchase (billing answers unpaid), sends
 * nothing to the server and cancels the acknowledgement work still waiting under its tag.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncWorkersTest {
  @Rule public StubServerRule server = new StubServerRule();

  @Test
  public void acknowledgeWorkerFindsNothingUnpaidAndClearsItsTaggedWork() throws Exception {
    StubServerRule.signIn();
    startApp();
    WorkManager workManager = WorkManager.getInstance(RuntimeEnvironment.getApplication());
    // A later acknowledgement attempt waits under the worker's tag.
    OneTimeWorkRequest later = new OneTimeWorkRequest.Builder(GooglePlayAcknowledgePurchaseWorker.class)
        .setInitialDelay(1, TimeUnit.HOURS).addTag("Google Play Acknowledgement Work Tag").build();
    OneTimeWorkRequest now = OneTimeWorkRequest.from(GooglePlayAcknowledgePurchaseWorker.class);
    workManager.enqueue(later);
    workManager.enqueue(now);
    assertEquals(WorkInfo.State.SUCCEEDED, await(now));
    assertEquals(WorkInfo.State.CANCELLED, await(later));
    // Nothing was bought, so nothing was sent to the server.
    assertTrue(server.state().matches("(?s).*\"purchases\": \\[\\].*"));
  }

  @After
  public void forgetWorkManager() throws Exception {
    // WorkManager is one per process: the next test's app starts its own.
    for (String name : new String[] {"sDelegatedInstance", "sDefaultInstance"}) {
      java.lang.reflect.Field field = androidx.work.impl.WorkManagerImpl.class.getDeclaredField(name);
      field.setAccessible(true);
      field.set(null, null);
    }
  }

  /** Starts the app: the splash queues the startup syncs and the notification poll. */
  private static void startApp() throws Exception {
    Robolectric.buildActivity(SplashActivity.class).setup();
    Ui.settle();
  }

  private static WorkInfo.State await(OneTimeWorkRequest request) throws Exception {
    return await(request.getId());
  }

  private static WorkInfo.State await(java.util.UUID id) throws Exception {
    WorkManager workManager = WorkManager.getInstance(RuntimeEnvironment.getApplication());
    WorkInfo info = workManager.getWorkInfoById(id).get();
    for (int i = 0; i < 60 && !info.getState().isFinished(); i++) {
      Thread.sleep(50);
      Ui.settle();
      info = workManager.getWorkInfoById(id).get();
    }
    return info.getState();
  }
}
