package com.solvirel.app.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import java.io.IOException;
import launcher.StubServerRule;
import launcher.Ui;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import unnamed.LogHelper;

/**
 * Push messaging: the app's start queues the token update; with no push service here no token is
 * issued, so the update sends nothing to the server and logs the failure.
 */
@RunWith(RobolectricTestRunner.class)
public class FcmTokenUpdateServiceTest {
  @Rule public StubServerRule server = new StubServerRule();

  @Test
  public void startQueuesTheTokenUpdateWhichSendsNothingWithoutAToken() throws Exception {
    JobInfo job = ((JobScheduler) RuntimeEnvironment.getApplication().getSystemService(Context.JOB_SCHEDULER_SERVICE))
        .getPendingJob(201);
    assertNotNull(job);
    assertEquals(FcmTokenUpdateService.class.getName(), job.getService().getClassName());

    LogHelper.loggingEnabled = true;
    FcmTokenUpdateService service = Robolectric.setupService(FcmTokenUpdateService.class);
    service.onHandleWork(new Intent());
    Ui.settle();

    assertTrue(ShadowLog.getLogsForTag("FcmTokenUpdate").stream()
        .anyMatch(log -> "get token failed".equals(log.msg) && log.throwable instanceof IOException));
    assertTrue(server.state()
        .matches("(?s).*\"push\": \\{\"token\": null, \"preferences\": \\[\\].*"));
  }
}
