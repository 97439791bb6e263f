/*
 * Tests the sync job services against the server rule's data. Each test builds the splash so that
 * its jobs are scheduled, then reads the pending JobInfo from the JobScheduler and checks which
 * service it names. It starts that JobService by calling onStartJob with hand-built JobParameters
 * and polls until the service's shadow records jobFinished. Results are then checked on the device
 * through UserManager, DocumentRepository or shared preferences. Where a job sends data, the
 * server's state text is checked as well.
 */
package com.solvirel.app.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.ui.MainMenuActivity;
import com.solvirel.app.ui.SplashActivity;
import database.DocumentRepository;
import java.lang.reflect.Constructor;
import java.util.Arrays;
import launcher.StubServerRule;
import launcher.Ui;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import unnamed.PreferencesHelper;
import unnamed.UserManager;

/**
 * The splash schedules the sync jobs; the user account job refreshes the account from the
 * server; the library and progress job brings the server's library and reading progress to the device.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncJobsTest {
  @Rule public StubServerRule server = new StubServerRule();

  @Test
  public void splashSchedulesTheAccountSyncWhichReadsTheServersAccount() throws Exception {
    // Building the splash is what schedules the jobs, so the scheduler is read only after it has
    // run.
    Robolectric.buildActivity(SplashActivity.class).setup();
    Ui.settle();
    Context app = RuntimeEnvironment.getApplication();
    // getPendingJob returns null for an id that was never scheduled, which fails the next
    // assertion.
    JobInfo job = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(JobIds.USER_ACCOUNT);
    assertNotNull(job);
    assertEquals(SyncUserAccountJobService.class.getName(), job.getService().getClassName());

    // Signing in after scheduling makes the job's refresh run for the signed-in reader.
    StubServerRule.signIn();

    SyncUserAccountJobService service = Robolectric.setupService(SyncUserAccountJobService.class);
    // onStartJob returning true means the work goes on after it returns and jobFinished comes
    // later, hence the polling.
    assertTrue(service.onStartJob(parameters(job.getId())));
    // Waits at most 100 rounds of 50 ms, five seconds in all; a timeout is caught by the assertion
    // after the loop.
    for (int i = 0; i < 100 && !shadowOf(service).getIsJobFinished(); i++) {
      Thread.sleep(50);
    }
    assertTrue(shadowOf(service).getIsJobFinished());
    // This email belongs to the server's signed-in account, so it can only be present if the job
    // read that account.
    assertEquals("robin@reader.test", UserManager.getInstance().getAccountInfo().getEmail());
  }

  @Test
  public void libraryAndProgressJobPullsTheServersSavedTitlesAndProgress() throws Exception {
    Robolectric.buildActivity(SplashActivity.class).setup();
    Ui.settle();
    Context app = RuntimeEnvironment.getApplication();
    JobInfo job = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE))
        .getPendingJob(JobIds.LIBRARY_AND_READING_PROGRESS);
    assertNotNull(job);
    assertEquals(LibraryAndReadingHistoryProgressJobService.class.getName(), job.getService().getClassName());

    StubServerRule.signIn();

    LibraryAndReadingHistoryProgressJobService service =
        Robolectric.setupService(LibraryAndReadingHistoryProgressJobService.class);
    assertTrue(service.onStartJob(parameters(job.getId())));
    // Unlike the account test, this loop also settles the main looper each round, so work the job
    // posts there can run.
    for (int i = 0; i < 100 && !shadowOf(service).getIsJobFinished(); i++) {
      Thread.sleep(50);
      Ui.settle();
    }
    assertTrue(shadowOf(service).getIsJobFinished());
    // The shadow keeps the reschedule flag passed to jobFinished; false means the job did not ask
    // to be retried.
    assertFalse(shadowOf(service).getIsRescheduleNeeded());

    // The seed's saved titles (301 saved last) and the progress of 101 are now on the device.
    DocumentRepository repository = DocumentRepository.getInstance();
    assertEquals(Arrays.asList(301, 101, 105), repository.getLibraryDocumentIds());
    // 0.25 is 101's progress in the server data; the tolerance of 0.0001 absorbs float rounding.
    assertEquals(0.25f, repository.getReadingProgress(101).getPercent(), 0.0001f);
    // A version above 0 shows the sync stored a library version from the server.
    assertTrue(repository.getLibraryVersion() > 0);
  }

  @Test
  public void abTestsJobStoresTheServersVariants() throws Exception {
    JobInfo job = scheduledAtStart(JobIds.AB_TESTS, SyncAbTestsJobService.class);
    SyncAbTestsJobService service = Robolectric.setupService(SyncAbTestsJobService.class);
    assertTrue(service.onStartJob(parameters(job.getId())));
    awaitFinished(service);
    assertFalse(shadowOf(service).getIsRescheduleNeeded());
    // The job stores each variant under its test's name in the ab_tests preferences, here
    // "control" for home_layout.
    assertEquals("control", RuntimeEnvironment.getApplication()
        .getSharedPreferences("ab_tests", Context.MODE_PRIVATE).getString("home_layout", null));
  }

  @Test
  public void remoteFeatureFlagsJobStoresTheServersFlags() throws Exception {
    // The flags job is scheduled under the foreground periodic job id and stores each flag by name
    // and type, a boolean and a float here.
    JobInfo job = scheduledAtStart(JobIds.FOREGROUND_PERIODIC_JOB_ID, SyncRemoteFeatureFlagsJobService.class);
    SyncRemoteFeatureFlagsJobService service = Robolectric.setupService(SyncRemoteFeatureFlagsJobService.class);
    assertTrue(service.onStartJob(parameters(job.getId())));
    awaitFinished(service);
    SharedPreferences flags = RuntimeEnvironment.getApplication()
        .getSharedPreferences(RemoteFeatureFlagsSync.PREFS, Context.MODE_PRIVATE);
    assertTrue(flags.getBoolean("library_following_tab", false));
    assertEquals(20f, flags.getFloat("search_page_size", 0f), 0f);
  }

  @Test
  public void automaticRedeemingJobRedeemsThePendingDocuments() throws Exception {
    JobInfo job = scheduledAtStart(JobIds.AUTOMATIC_REDEEMING, SyncAutomaticRedeemingJobService.class);
    StubServerRule.signIn();
    // A title whose unlock did not reach the server waits in the pending redeem list.
    PreferencesHelper.getPreferences().edit().putString("retry_redeem_documents", "[{\"id\":103}]").commit();
    SyncAutomaticRedeemingJobService service = Robolectric.setupService(SyncAutomaticRedeemingJobService.class);
    assertTrue(service.onStartJob(parameters(job.getId())));
    awaitFinished(service);
    assertFalse(shadowOf(service).getIsRescheduleNeeded());
    // An empty array shows 103 was redeemed and removed from the retry list.
    assertEquals("[]", PreferencesHelper.getPreferences().getString("retry_redeem_documents", null));
    // (?s) lets .* cross line breaks, so the redeemed array can appear anywhere in the server's
    // state text.
    assertTrue(server.state().matches("(?s).*\"redeemed\": \\[103\\].*"));
  }

  @Test
  public void libraryJobSendsTheDevicesSaveAndTakesTheServersLibrary() throws Exception {
    JobInfo job = scheduledAtStart(JobIds.LIBRARY, SyncLibraryJobService.class);
    StubServerRule.signIn();
    // A title saved on the device whose save did not reach the server.
    DocumentRepository repository = DocumentRepository.getInstance();
    // The fully qualified name picks the API model Document; it is inserted and added to the
    // library on the device only.
    com.solvirel.api.models.Document document = new com.solvirel.api.models.Document();
    document.setServerId(103);
    repository.insertDocument(document);
    repository.addToLibrary(103, 1);
    // The library tab is opened before the sync so the test can later see it load again.
    MainMenuActivity activity = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
    activity.findViewById(R.id.globalNavLibrary).performClick();
    View library = activity.getWindow().getDecorView();
    assertNotNull(Ui.waitFor(library, "Quiet Science"));
    SyncLibraryJobService service = Robolectric.setupService(SyncLibraryJobService.class);
    assertTrue(service.onStartJob(parameters(job.getId())));
    awaitFinished(service);
    assertFalse(shadowOf(service).getIsRescheduleNeeded());
    // synced becomes true only once the device's save of 103 has been sent.
    assertTrue(repository.getEntry(103).synced);
    assertTrue(repository.getLibraryDocumentIds().containsAll(Arrays.asList(103, 301, 101)));
    // The server's library now ends with the device's 103, after its own three titles.
    assertTrue(server.state().matches("(?s).*\"library\": \\[105, 101, 301, 103\\].*"));
    // The open library tab loads its titles again when the sync has finished.
    assertNotNull(Ui.waitFor(library, "River Towns"));
  }

  /** Starts the app (the splash schedules the sync jobs) and returns the pending job of jobId. */
  private static JobInfo scheduledAtStart(int jobId, Class<?> service) throws Exception {
    // Builds the splash and settles so that the scheduled jobs exist before the scheduler is
    // queried.
    Robolectric.buildActivity(SplashActivity.class).setup();
    Ui.settle();
    JobInfo job = ((JobScheduler) RuntimeEnvironment.getApplication().getSystemService(Context.JOB_SCHEDULER_SERVICE))
        .getPendingJob(jobId);
    assertNotNull(job);
    // Checks that the job id is bound to the expected service class, not just that some job is
    // pending.
    assertEquals(service.getName(), job.getService().getClassName());
    return job;
  }

  private static void awaitFinished(JobService service) throws Exception {
    // Uses the same five-second budget as the account test and settles the main looper each round;
    // a timeout fails the assertion below.
    for (int i = 0; i < 100 && !shadowOf(service).getIsJobFinished(); i++) {
      Thread.sleep(50);
      Ui.settle();
    }
    assertTrue(shadowOf(service).getIsJobFinished());
  }

  /** JobParameters for jobId: its constructor is hidden, so every other argument is left empty. */
  private static JobParameters parameters(int jobId) throws Exception {
    // Takes the first declared constructor and fills its arguments by type: ints get 0 except the
    // job id, booleans false and longs 0L. Any other type stays null, the default of an Object
    // array.
    Constructor<?> constructor = JobParameters.class.getDeclaredConstructors()[0];
    Class<?>[] types = constructor.getParameterTypes();
    Object[] args = new Object[types.length];
    for (int i = 0; i < types.length; i++) {
      if (types[i] == int.class) {
        // The first int parameter gets jobId; for example, with types (int, String, boolean),
        // index 0 gets jobId, the String stays null and the boolean is false.
        args[i] = i == jobIdIndex(types) ? jobId : 0;
      } else if (types[i] == boolean.class) {
        args[i] = false;
      } else if (types[i] == long.class) {
        args[i] = 0L;
      }
    }
    // The constructor is hidden, so it must be made accessible before newInstance.
    constructor.setAccessible(true);
    return (JobParameters) constructor.newInstance(args);
  }

  /** The job id is the constructor's first int argument. */
  private static int jobIdIndex(Class<?>[] types) {
    // Returns the first int position, or -1 when there is none, in which case no argument receives
    // the job id.
    for (int i = 0; i < types.length; i++) {
      if (types[i] == int.class) {
        return i;
      }
    }
    return -1;
  }
}
