/*
 * Shows the announcement dialog fragment over a DefaultFormDialogActivity host under the tag
 * UnlockRollover. The test waits for its heading node, clicks Got it and checks that the tag no
 * longer finds a fragment.
 */
package com.solvirel.presentation.unlockrollover;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import androidx.fragment.app.FragmentActivity;
import com.solvirel.app.ui.dialogs.DefaultFormDialogActivity;
import launcher.Ui;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The unlock rollover announcement shows its text; its call to action closes it. */
@RunWith(RobolectricTestRunner.class)
public class UnlockRolloverAnnouncementTest {
  @Test
  public void showsTheAnnouncementAndItsButtonClosesIt() throws Exception {
    FragmentActivity host = Robolectric.buildActivity(DefaultFormDialogActivity.class).setup().get();
    UnlockRolloverAnnouncementFragment dialog = new UnlockRolloverAnnouncementFragment();
    // The tag given to show and the tag in the final lookup must be the same string for the
    // closing check to hold.
    dialog.show(host.getSupportFragmentManager(), "UnlockRollover");
    Ui.settle();

    // The heading and the button are looked up as nodes in the dialog's view, not in the activity
    // window.
    assertNotNull(Ui.waitForNode(dialog.requireView(), "Your unlocks roll over"));
    Ui.clickNode(dialog.requireView(), "Got it");
    Ui.settle();
    assertNull(host.getSupportFragmentManager().findFragmentByTag("UnlockRollover"));
  }
}
