/*
 * Tests the books explore page, opened as the app opens it: DiscoverNavigator.openExplore on a
 * host activity records an intent for SingleFragmentActivity naming ExploreFragment, and the test
 * builds that activity from the intent. One test checks that interests and titles arrive from the
 * server and that an interest with no books is left out. The other cuts the server off before the
 * page loads, checks the offline state is laid out with room, then restores the server and taps
 * Try again.
 */
package com.solvirel.app.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import androidx.fragment.app.FragmentActivity;
import com.solvirel.app.discover_modules.DiscoverNavigator;
import com.solvirel.app.ui.dialogs.DefaultFormDialogActivity;
import com.solvirel.app.util.SingleFragmentActivity;
import launcher.StubServerRule;
import launcher.Ui;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The explore page of a content type shows its interests as chips over its titles, filled from the server. */
@RunWith(RobolectricTestRunner.class)
public class ExploreFragmentTest {
  @Rule public StubServerRule server = new StubServerRule();

  @Test
  public void booksExploreShowsInterestsAndTitles() throws Exception {
    FragmentActivity host = Robolectric.buildActivity(DefaultFormDialogActivity.class).setup().get();
    DiscoverNavigator.openExplore(host, "book", "Books");
    Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    // The hosted screen is chosen by this class-name string in the intent, so the assertion pins
    // which fragment SingleFragmentActivity will show.
    assertEquals("com.solvirel.presentation.discover.ExploreFragment", next.getStringExtra("fragmentClass"));

    SingleFragmentActivity page = Robolectric.buildActivity(SingleFragmentActivity.class, next).setup().get();
    View root = page.getWindow().getDecorView();
    assertNotNull(Ui.waitFor(root, "Fiction"));
    assertNotNull(Ui.waitFor(root, "The Lantern Keeper"));
    // Only book interests are offered: Science has no book.
    assertNull(Ui.find(root, "Science"));
  }

  /** An explore page the server cannot answer says it is offline, over the empty grid; Try again, once it answers, fills it. */
  @Test
  public void exploreTheServerCannotAnswerShowsOfflineAndTriesAgain() throws Exception {
    FragmentActivity host = Robolectric.buildActivity(DefaultFormDialogActivity.class).setup().get();
    DiscoverNavigator.openExplore(host, "book", "Books");
    Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    // The server is cut off after the intent is recorded but before the page is built, so the
    // page's first load is the one that fails.
    StubServerRule.unreachable();

    View root = Robolectric.buildActivity(SingleFragmentActivity.class, next).setup().get().getWindow().getDecorView();
    View offline = Ui.waitFor(root, "You're offline");
    assertNotNull(offline);
    // A height above zero shows that the offline view was laid out with room over the empty grid,
    // not only added to the hierarchy.
    assertTrue("the offline state has no room", offline.getHeight() > 0);

    server.reachable();
    Ui.find(root, "Try again").performClick();
    assertNotNull(Ui.waitFor(root, "The Lantern Keeper"));
  }
}
