/*
 * Checks that the main menu's library tab shows page tabs and that its Following page lists
 * followed magazines. One test reaches the library through the global nav button, the other
 * through the ARG_SELECTED_TAB extra; both sign in first and wait for a saved title before looking
 * for the tabs.
 */
package com.solvirel.app.library;

import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import com.solvirel.app.globalnav.GlobalNav;
import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.ui.MainMenuActivity;
import launcher.StubServerRule;
import launcher.Ui;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The main menu's library tab pages from the saved titles to the followed magazines. */
@RunWith(RobolectricTestRunner.class)
public class LibraryPagerTest {
  @Rule public StubServerRule server = new StubServerRule();

  @Test
  public void followingTabOfTheLibraryListsTheFollowedMagazines() throws Exception {
    StubServerRule.signIn();

    MainMenuActivity activity = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
    // Switches tabs by clicking the nav item, as a user would.
    activity.findViewById(R.id.globalNavLibrary).performClick();
    View root = activity.getWindow().getDecorView();
    assertNotNull(Ui.waitFor(root, "Quiet Science"));

    // The tab's label sits inside the clickable tab view, so the parent is clicked below.
    View followingTab = Ui.find(root, "Following");
    assertNotNull(followingTab);
    ((View) followingTab.getParent()).performClick();
    assertNotNull(Ui.waitFor(root, "Coastal Monthly"));
  }

  /** A main menu started on the library tab (as the downloads notification starts it) shows the library's page tabs too. */
  @Test
  public void libraryStartedFromItsIntentShowsItsPageTabs() throws Exception {
    StubServerRule.signIn();
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainMenuActivity.class)
        .putExtra("ARG_SELECTED_TAB", GlobalNav.Tab.LIBRARY.name());
    MainMenuActivity activity = Robolectric.buildActivity(MainMenuActivity.class, intent).setup().get();
    View root = activity.getWindow().getDecorView();
    assertNotNull(Ui.waitFor(root, "Quiet Science"));
    // The tabs must appear even when the library is opened by the intent rather than by a click.
    assertNotNull("the Following page's tab", Ui.find(root, "Following"));
  }
}
