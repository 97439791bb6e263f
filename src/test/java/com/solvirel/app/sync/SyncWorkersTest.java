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
import injection.AppComponent;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import launcher.StubServerRule;
import launcher.Ui;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import unnamed.AppInjector;

/**
 * The notification poll that the splash queues fetches the server's notifications
 * for the center; the startup syncs it queues store the server's follows and blocked ids in the
 * "sync_data" prefs; the Google Play acknowledgement worker finds no unacknowledged purchase (billing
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
  public void followSyncKeepsTheServersFollowsInTheSyncData() throws Exception {
    StubServerRule.signIn();
    startApp();
    assertEquals(WorkInfo.State.SUCCEEDED, awaitUnique("startup_follow_sync"));
    // The seed's reader follows magazine 401.
    assertEquals(Collections.singleton("401"), RuntimeEnvironment.getApplication()
        .getSharedPreferences("sync_data", Context.MODE_PRIVATE).getStringSet("followed_ids_publication_user", null));
  }

  @Test
  public void blockedIdSyncCachesTheUsersBlockedOnTheServer() throws Exception {
    StubServerRule.signIn();
    // The reader blocked Jonas Pell (1003) on another device.
    java.net.HttpURLConnection post = (java.net.HttpURLConnection) new java.net.URL("http://" + server.host + "/users/blocked_users").openConnection();
    post.setRequestMethod("POST");
    post.setDoOutput(true);
    post.getOutputStream().write("user_id=1003".getBytes(java.nio.charset.StandardCharsets.UTF_8));
    assertEquals(200, post.getResponseCode());
    startApp();
    assertEquals(WorkInfo.State.SUCCEEDED, awaitUnique("startup_blocked_id_sync"));
    android.content.SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("sync_data", Context.MODE_PRIVATE);
    assertEquals(Collections.singleton("1003"), prefs.getStringSet("blocked_ids", null));
    assertEquals(Collections.singleton("1003"), prefs.getStringSet("synced_blocked_ids_1001", null));
  }

  @Test
  public void acknowledgeWorkerFindsNothingUnpaidAndClearsItsTaggedWork() throws Exception {
    StubServerRule.signIn();
    startApp();
    // A later acknowledgement attempt waits under the worker's tag.
    OneTimeWorkRequest[] laterAndNow = enqueueAcknowledgements();
    OneTimeWorkRequest later = laterAndNow[0];
    OneTimeWorkRequest now = laterAndNow[1];
    assertEquals(WorkInfo.State.SUCCEEDED, await(now));
    assertEquals(WorkInfo.State.CANCELLED, await(later));
    // Nothing was bought, so nothing was sent to the server.
    assertTrue(server.state().matches("(?s).*\"purchases\": \\[\\].*"));
  }

  @Test
  public void signedOutAcknowledgementFailsAndKeepsItsTaggedWork() throws Exception {
    startApp();
    // The session is one per process: an earlier test's sign-in is still there.
    unnamed.UserManager.getInstance().logout();
    WorkManager workManager = WorkManager.getInstance(RuntimeEnvironment.getApplication());
    OneTimeWorkRequest[] laterAndNow = enqueueAcknowledgements();
    OneTimeWorkRequest later = laterAndNow[0];
    OneTimeWorkRequest now = laterAndNow[1];
    assertEquals(WorkInfo.State.FAILED, await(now));
    assertEquals(WorkInfo.State.ENQUEUED, workManager.getWorkInfoById(later.getId()).get().getState());
  }

  @Test
  public void followSyncWithTheServerUnreachableIsRetried() throws Exception {
    StubServerRule.signIn();
    StubServerRule.unreachable();
    startApp();
    WorkManager workManager = WorkManager.getInstance(RuntimeEnvironment.getApplication());
    WorkInfo info = workManager.getWorkInfosForUniqueWork("startup_follow_sync").get().get(0);
    for (int i = 0; i < 200 && info.getRunAttemptCount() == 0 && !info.getState().isFinished(); i++) {
      Thread.sleep(50);
      Ui.settle();
      info = workManager.getWorkInfoById(info.getId()).get();
    }
    // A network failure may pass: the sync waits for its next attempt instead of failing.
    assertEquals(1, info.getRunAttemptCount());
    assertEquals(WorkInfo.State.ENQUEUED, info.getState());
  }

  @Test
  public void audioDrmRefreshHandsTheServersTokenToThePlayer() throws Exception {
    startApp();
    WorkManager workManager = WorkManager.getInstance(RuntimeEnvironment.getApplication());
    OneTimeWorkRequest refresh = new OneTimeWorkRequest.Builder(com.solvirel.data.worker.AudioDrmTokenRefreshWorker.class)
        .setInputData(new androidx.work.Data.Builder().putInt("docId", 201).build()).build();
    OneTimeWorkRequest noDocument = OneTimeWorkRequest.from(com.solvirel.data.worker.AudioDrmTokenRefreshWorker.class);
    workManager.enqueue(refresh);
    workManager.enqueue(noDocument);
    assertEquals(WorkInfo.State.SUCCEEDED, await(refresh));
    androidx.work.Data output = workManager.getWorkInfoById(refresh.getId()).get().getOutputData();
    assertEquals("audio-201-1001", output.getString("playlistToken"));
    // The server's expiry, 2099-01-01T00:00:00Z, in epoch milliseconds.
    assertEquals(4070908800000L, output.getLong("playlistTokenExpiry", 0));
    assertEquals("audio-201-1001", AppInjector.getComponent().getAudioTokenRefreshBridgeProvider().get().latestToken(201));
    assertEquals(WorkInfo.State.FAILED, await(noDocument));
  }

  @Before
  public void forgetDataGateway() throws Exception {
    // The workers' component keeps one data gateway per process, made with the application of the
    // first worker: a gateway of an earlier test's application would write that application's prefs.
    java.lang.reflect.Field field = AppComponent.class.getDeclaredField("dataGateway");
    field.setAccessible(true);
    field.set(AppComponent.getInstance(), null);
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
  /** Enqueues an acknowledgement under the worker's tag for an hour from now, then one to run now. */
  private static OneTimeWorkRequest[] enqueueAcknowledgements() {
    OneTimeWorkRequest later = new OneTimeWorkRequest.Builder(GooglePlayAcknowledgePurchaseWorker.class)
        .setInitialDelay(1, TimeUnit.HOURS).addTag("Google Play Acknowledgement Work Tag").build();
    OneTimeWorkRequest now = OneTimeWorkRequest.from(GooglePlayAcknowledgePurchaseWorker.class);
    WorkManager workManager = WorkManager.getInstance(RuntimeEnvironment.getApplication());
    workManager.enqueue(later);
    workManager.enqueue(now);
    return new OneTimeWorkRequest[] {later, now};
  }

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

  private static WorkInfo.State awaitUnique(String name) throws Exception {
    List<WorkInfo> infos = WorkManager.getInstance(RuntimeEnvironment.getApplication()).getWorkInfosForUniqueWork(name).get();
    assertEquals(1, infos.size());
    return await(infos.get(0).getId());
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
