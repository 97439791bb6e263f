package com.solvirel.app.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import com.solvirel.api.models.PushNotification;
import com.solvirel.app.ui.SplashActivity;
import com.solvirel.dataia.worker.GooglePlayAcknowledgePurchaseWorker;
import java.util.Collections;
import java.util.List;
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
import unnamed.AppInjector;

/**
 * Jobs 38 and 39: the notification poll that the splash queues fetches the server's notifications
 * for the center; the Google Play acknowledgement worker finds no unacknowledged purchase (billing
 * answers unpaid).
 */
@RunWith(RobolectricTestRunner.class)
public class SyncWorkersTest {
  @Rule public StubServerRule server = new StubServerRule();

  @Test
  public void notificationPollFetchesTheNotificationsForTheCenter() throws Exception {
    StubServerRule.signIn();
    startApp();
    List<PushNotification> notifications = Collections.emptyList();
    for (int i = 0; i < 200 && notifications.isEmpty(); i++) {
      Thread.sleep(50);
      Ui.settle();
      notifications = AppInjector.getComponent().getNotificationControllerProvider().get().getNotifications().getValue();
    }
    assertEquals(1, notifications.size());
    assertEquals("Coastal Monthly: June is out", notifications.get(0).getTitle());
  }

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

  /** Starts the app (the splash queues the startup syncs and the notification poll), then the network comes up. */
  private static void startApp() throws Exception {
    Robolectric.buildActivity(SplashActivity.class).setup();
    Ui.settle();
    // Robolectric reports no network change: WorkManager's network constraint hears the network come up here.
    ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    Network network = cm.getActiveNetwork();
    NetworkCapabilities caps = cm.getNetworkCapabilities(network);
    for (int capability : new int[] {NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED, NetworkCapabilities.NET_CAPABILITY_TRUSTED,
        NetworkCapabilities.NET_CAPABILITY_NOT_VPN, NetworkCapabilities.NET_CAPABILITY_VALIDATED}) {
      shadowOf(caps).addCapability(capability);
    }
    for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
      callback.onAvailable(network);
      callback.onCapabilitiesChanged(network, caps);
    }
  }

  private static WorkInfo.State await(OneTimeWorkRequest request) throws Exception {
    return await(request.getId());
  }

  private static WorkInfo.State await(java.util.UUID id) throws Exception {
    WorkManager workManager = WorkManager.getInstance(RuntimeEnvironment.getApplication());
    WorkInfo info = workManager.getWorkInfoById(id).get();
    for (int i = 0; i < 200 && !info.getState().isFinished(); i++) {
      Thread.sleep(50);
      Ui.settle();
      info = workManager.getWorkInfoById(id).get();
    }
    return info.getState();
  }
}
