/*
 * Checks the token update job end to end: the app's start is expected to have scheduled it,
 * running its work posts the install's token and preferences to the stub server, and turning a
 * notification setting off drops that topic on the next run. The server's recorded push state is
 * read back as JSON after each run. The app's logging switch is turned on so the service's success
 * line can be found in ShadowLog.
 */
package com.solvirel.app.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import androidx.appcompat.widget.SwitchCompat;
import com.solvirel.app.account.SettingsNotificationsActivity;
import launcher.StubServerRule;
import launcher.Ui;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import unnamed.LogHelper;

/**
 * Push messaging: the app's start queues the token update, which sends the install's token with the
 * active push preferences to users/push_preferences; a notification setting turned off is sent again
 * without its topic.
 */
@RunWith(RobolectricTestRunner.class)
public class FcmTokenUpdateServiceTest {
  @Rule public StubServerRule server = new StubServerRule();

  @Test
  public void startQueuesTheTokenUpdateAndSettingsChangesSendItAgain() throws Exception {
    // The job is looked up under id 201 in the platform scheduler; the test itself schedules
    // nothing, so the app's start must have.
    JobInfo job = ((JobScheduler) RuntimeEnvironment.getApplication().getSystemService(Context.JOB_SCHEDULER_SERVICE))
        .getPendingJob(201);
    assertNotNull(job);
    assertEquals(FcmTokenUpdateService.class.getName(), job.getService().getClassName());

    // Turns on the app's logging switch so the service's lines reach ShadowLog.
    LogHelper.loggingEnabled = true;
    // Calls onHandleWork directly with an empty intent, running the work now instead of through
    // the scheduler.
    Robolectric.setupService(FcmTokenUpdateService.class).onHandleWork(new Intent());
    Ui.settle();
    JSONObject push = new JSONObject(server.state()).getJSONObject("result").getJSONObject("push");
    String token = push.getString("token");
    assertEquals("[\"recommended_content\",\"recommended_interest\",\"follow_magazines\",\"available_titles\","
        + "\"return_to_content\",\"account_updates\"]", push.getJSONArray("preferences").toString());
    assertTrue(ShadowLog.getLogsForTag("FcmTokenUpdate").stream().anyMatch(log -> log.msg.startsWith("SUCCESS")));

    StubServerRule.signIn();
    // The switch is found by its label on the settings screen; the click turns recommendations
    // off.
    SwitchCompat recommendations = (SwitchCompat) Ui.waitFor(Robolectric.buildActivity(SettingsNotificationsActivity.class)
        .setup().get().getWindow().getDecorView(), "Recommendations for you");
    recommendations.performClick();
    Ui.settle();
    Robolectric.setupService(FcmTokenUpdateService.class).onHandleWork(new Intent());
    Ui.settle();
    push = new JSONObject(server.state()).getJSONObject("result").getJSONObject("push");
    // The token must match the first send; only the preferences change, with recommended_content
    // gone.
    assertEquals(token, push.getString("token"));
    assertEquals("[\"recommended_interest\",\"follow_magazines\",\"available_titles\",\"return_to_content\",\"account_updates\"]",
        push.getJSONArray("preferences").toString());
  }
}
