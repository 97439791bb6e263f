/*
 * Checks under Robolectric that tapping the help center's terms-of-service view fires an
 * ACTION_VIEW intent whose data path is /terms.
 */
package com.solvirel.app.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.solvirel.app.reader0.docs.R;
import launcher.StubServerRule;
import launcher.Ui;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The help center's links open their pages in the browser. */
@RunWith(RobolectricTestRunner.class)
public class HelpCenterActivityTest {
  @Rule public StubServerRule server = new StubServerRule();

  @Test
  public void termsLinkOpensTheTermsPage() throws Exception {
    // The extra is false here; with true, the activity first asks a reader who has no email for
    // one, as SupportTest shows.
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), HelpCenterActivity.class).putExtra("ARG_CONTACT_US", false);
    HelpCenterActivity activity = Robolectric.buildActivity(HelpCenterActivity.class, intent).setup().get();
    activity.findViewById(R.id.termsOfService).performClick();
    Ui.settle();
    // No browser runs; the intent is only recorded, and just its action and path are compared, so
    // the link's host can change without breaking this test.
    Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, next.getAction());
    assertEquals("/terms", next.getData().getPath());
  }
}
