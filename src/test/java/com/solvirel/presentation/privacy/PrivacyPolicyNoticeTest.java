/*
 * Runs MainMenuActivity against the stub server, which reports a pending privacy consent, and
 * waits for the notice fragment under PrivacyPolicyNotice.TAG. Each test clicks one of the
 * notice's buttons, settles up to five times until the tag no longer resolves, then reads the
 * consent status back from the server through ApiClient. Accepting records opted_in and closing
 * records dismissed_explicit. Viewing the policy opens a view intent and leaves the status
 * pending, and a re-created activity shows the notice again with the status still pending.
 */
package com.solvirel.presentation.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import androidx.fragment.app.Fragment;
import com.solvirel.api.ApiClient;
import com.solvirel.api.Endpoints;
import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.ui.MainMenuActivity;
import java.util.Map;
import launcher.StubServerRule;
import launcher.Ui;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;

/** The main menu shows the privacy policy notice the server says is pending; accepting it tells the server and closes it. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyNoticeTest {
  @Rule public StubServerRule server = new StubServerRule();

  @Test
  public void pendingNoticeIsShownAndAccepted() throws Exception {
    MainMenuActivity activity = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
    Fragment notice = shownNotice(activity);
    // The notice's view is searched for the text of the explicit body string resource.
    assertNotNull(Ui.find(notice.requireView(), activity.getString(R.string.privacy_policy_notification_body_explicit)));

    notice.requireView().findViewById(R.id.acceptCta).performClick();
    // Closing may take more than one pass, so the loop settles at most five times and stops early
    // once the tag is gone; the assertion after it reports a notice that never closed.
    for (int i = 0; i < 5 && activity.getSupportFragmentManager().findFragmentByTag(PrivacyPolicyNotice.TAG) != null; i++) {
      Ui.settle();
    }
    assertNull("the notice stayed open", activity.getSupportFragmentManager().findFragmentByTag(PrivacyPolicyNotice.TAG));
    // The status is read back from the server, not the screen; requires_consent is compared
    // against false as a boxed Boolean.
    Map<?, ?> status = (Map<?, ?>) ApiClient.newRequest(Endpoints.PrivacyConsent.create()).execute().getData();
    assertEquals("opted_in", status.get("status"));
    assertEquals(false, status.get("requires_consent"));
  }

  @Test
  public void viewingThePolicyLeavesTheNoticeOpenAndClosingItDismissesIt() throws Exception {
    MainMenuActivity activity = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
    Fragment notice = shownNotice(activity);
    ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
    // Drains the starts recorded during setup, so the scan below sees only what the view-policy
    // click starts.
    while (app.getNextStartedActivity() != null) {
    }

    notice.requireView().findViewById(R.id.viewPolicyCta).performClick();
    Ui.settle();
    Intent page = null;
    // Every started intent is drained and the last ACTION_VIEW one is kept, so other starts in
    // between do not hide the policy page.
    for (Intent next; (next = app.getNextStartedActivity()) != null; ) {
      if (Intent.ACTION_VIEW.equals(next.getAction())) {
        page = next;
      }
    }
    assertNotNull("the policy page was not opened", page);
    assertEquals("https://www.sollevel.com/legal/privacy", page.getDataString());
    assertNotNull("the notice closed", activity.getSupportFragmentManager().findFragmentByTag(PrivacyPolicyNotice.TAG));
    // Viewing the policy does not count as an answer: the server still reports pending.
    assertEquals("pending", status().get("status"));

    notice.requireView().findViewById(R.id.closeButton).performClick();
    for (int i = 0; i < 5 && activity.getSupportFragmentManager().findFragmentByTag(PrivacyPolicyNotice.TAG) != null; i++) {
      Ui.settle();
    }
    assertNull("the notice stayed open", activity.getSupportFragmentManager().findFragmentByTag(PrivacyPolicyNotice.TAG));
    // Closing is recorded as an explicit dismissal, unlike accepting, which records opted_in.
    assertEquals("dismissed_explicit", status().get("status"));
  }

  /**
   * Re-created (a turn of the device): the turn is no dismissal, so the restored notice stays
   * open, still pending, and its close button closes it.
   */
  @Test
  public void restoredNoticeStaysUntilClosed() throws Exception {
    // The controller is kept so the same activity can be re-created, as on a turn of the device.
    org.robolectric.android.controller.ActivityController<MainMenuActivity> controller = Robolectric.buildActivity(MainMenuActivity.class).setup();
    shownNotice(controller.get());
    // After recreate, controller.get returns the new instance, so the notice is looked up again on
    // it.
    controller.recreate();
    MainMenuActivity activity = controller.get();
    Fragment notice = shownNotice(activity);
    // The status is still pending, which shows the re-creation sent no dismissal.
    assertEquals("pending", status().get("status"));

    notice.requireView().findViewById(R.id.closeButton).performClick();
    for (int i = 0; i < 5 && activity.getSupportFragmentManager().findFragmentByTag(PrivacyPolicyNotice.TAG) != null; i++) {
      Ui.settle();
    }
    assertNull("the notice stayed open", activity.getSupportFragmentManager().findFragmentByTag(PrivacyPolicyNotice.TAG));
    assertEquals("dismissed_explicit", status().get("status"));
  }

  private static Map<?, ?> status() {
    // Each call makes a fresh request; the data is cast to a map whose status key the callers
    // read.
    return (Map<?, ?>) ApiClient.newRequest(Endpoints.PrivacyConsent.create()).execute().getData();
  }

  /** The privacy notice the main menu shows, once it is there. */
  private static Fragment shownNotice(MainMenuActivity activity) throws InterruptedException {
    Fragment notice = null;
    // Polls up to five settles and stops as soon as the tag resolves, because the notice may
    // appear only after setup returns.
    for (int i = 0; i < 5 && notice == null; i++) {
      Ui.settle();
      notice = activity.getSupportFragmentManager().findFragmentByTag(PrivacyPolicyNotice.TAG);
    }
    assertNotNull("no privacy notice shown", notice);
    return notice;
  }
}
