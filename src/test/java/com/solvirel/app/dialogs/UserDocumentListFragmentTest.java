/*
 * Robolectric test that signs in against the stub server, opens the account tab of the main menu
 * and presses the view-all button of the Uploads row. The intent that tap records is then used to
 * build a SingleFragmentActivity, and the test waits for a document title from that page.
 */
package com.solvirel.app.dialogs;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.ui.MainMenuActivity;
import com.solvirel.app.util.SingleFragmentActivity;
import launcher.StubServerRule;
import launcher.Ui;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** On the account tab (the user's profile), "view all" of the Uploads row opens the list of the user's documents. */
@RunWith(RobolectricTestRunner.class)
public class UserDocumentListFragmentTest {
  @Rule public StubServerRule server = new StubServerRule();

  @Test
  public void uploadsViewAllOpensTheUsersDocuments() throws Exception {
    StubServerRule.signIn();

    MainMenuActivity activity = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
    activity.findViewById(R.id.globalNavAccount).performClick();
    // The Uploads label is found by its text; its parent holds the row's viewAllButton.
    View row = Ui.waitFor(activity.getWindow().getDecorView(), "Uploads");
    assertNotNull(row);
    ((View) row.getParent()).findViewById(R.id.viewAllButton).performClick();

    // Robolectric records started activities instead of running them, so the intent is taken from
    // the application's shadow. The page is then built from it by hand.
    Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    SingleFragmentActivity page = Robolectric.buildActivity(SingleFragmentActivity.class, next).setup().get();
    assertNotNull(Ui.waitFor(page.getWindow().getDecorView(), "Reading Group Minutes"));
  }
}
