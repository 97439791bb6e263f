/*
 * Drives LibraryFollowingFragment, hosted by SingleFragmentActivity, against the stub server rule.
 * The signed-in user's follows are changed through the fragment's bulk edit or directly over HTTP,
 * then checked both on screen and in the stub's state dump. The get helper reads a stub path as a
 * UTF-8 string and is used to look at /_stub/state before and after the unfollow. Each test signs
 * in first; the offline test also makes the server unreachable before the fragment starts and
 * reachable again before Try again.
 */
package com.solvirel.presentation.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import androidx.fragment.app.FragmentActivity;
import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.util.SingleFragmentActivity;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import launcher.StubServerRule;
import launcher.Ui;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

/** The library's Following tab lists the followed magazines; bulk edit unfollows a picked one. */
@RunWith(RobolectricTestRunner.class)
public class LibraryFollowingTest {
  @Rule public StubServerRule server = new StubServerRule();

  @Test
  public void bulkEditUnfollowsThePickedMagazine() throws Exception {
    StubServerRule.signIn();

    Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleFragmentActivity.class)
        .putExtra("fragmentClass", LibraryFollowingFragment.class.getName());
    Activity activity = Robolectric.buildActivity(SingleFragmentActivity.class, intent).setup().get();
    View root = activity.getWindow().getDecorView();
    assertNotNull(Ui.waitFor(root, "Coastal Monthly"));
    // The state text holds this fragment for the follow with id 401. Its presence here and its
    // absence after the unfollow show that the change reached the server.
    assertTrue(get("/_stub/state").contains("\"publication_user\", \"id\": 401"));

    LibraryFollowingFragment fragment = (LibraryFollowingFragment)
        ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(LibraryFollowingFragment.class.getName());
    // The menu handler is called directly with a fake item that carries the bulk_edit id, without
    // opening the menu; true means the fragment handled it.
    assertTrue(fragment.onOptionsItemSelected(new RoboMenuItem(R.id.bulk_edit)));
    Ui.settle();
    // In bulk edit, clicking the row picks it, which brings up the Unfollow action that is waited
    // for next.
    Ui.find(root, "Coastal Monthly").performClick();
    Ui.settle();
    View unfollow = Ui.waitFor(root, "Unfollow");
    assertNotNull(unfollow);
    unfollow.performClick();
    Ui.settle();

    // The server state is checked first; the row's disappearance is checked only after one more
    // settle.
    assertFalse(get("/_stub/state").contains("\"publication_user\", \"id\": 401"));
    Ui.settle();
    assertNull(Ui.find(root, "Coastal Monthly"));
  }

  /** With nothing followed, the tab tells so and offers the podcasts' explore page. */
  @Test
  public void nothingFollowedShowsTheEmptyState() throws Exception {
    StubServerRule.signIn();
    // Removes the follow with id 401 directly on the stub before the fragment starts, so the
    // fragment's first load already sees it gone.
    HttpURLConnection unfollow = (HttpURLConnection)
        new URL("http://" + server.host + "/follow?type=publication_user&id=401").openConnection();
    unfollow.setRequestMethod("DELETE");
    // A 200 confirms the stub accepted the DELETE, so the empty state below cannot come from a
    // failed unfollow.
    assertEquals(200, unfollow.getResponseCode());

    Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleFragmentActivity.class)
        .putExtra("fragmentClass", LibraryFollowingFragment.class.getName());
    Activity activity = Robolectric.buildActivity(SingleFragmentActivity.class, intent).setup().get();
    View root = activity.getWindow().getDecorView();
    assertNotNull(Ui.waitFor(root, "You're not following anything yet"));
    // With no podcast followed, the explore-podcasts button, found by its label, opens the podcasts' explore page.
    View explore = Ui.find(root, "Podcasts");
    assertNotNull("the explore-podcasts button shows no label", explore);
    explore.performClick();
    // The explore page is recognised by the content_type extra on the next activity started from
    // this one.
    assertEquals("podcast", shadowOf(activity).getNextStartedActivity().getStringExtra("content_type"));
  }

  /** With the server out of reach the tab shows its offline state; Try again, once the server is back, lists the magazines. */
  @Test
  public void unreachableServerShowsTheOfflineStateAndTryAgainLoads() throws Exception {
    StubServerRule.signIn();
    StubServerRule.unreachable();

    Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleFragmentActivity.class)
        .putExtra("fragmentClass", LibraryFollowingFragment.class.getName());
    Activity activity = Robolectric.buildActivity(SingleFragmentActivity.class, intent).setup().get();
    View root = activity.getWindow().getDecorView();
    View tryAgain = Ui.waitFor(root, "Try again");
    assertNotNull("no offline state", tryAgain);
    // A zero height would mean the text is in the tree but laid out with no room, which finding
    // the view alone would not catch.
    assertTrue("the offline state has no room", Ui.find(root, "You're offline").getHeight() > 0);

    // The server is made reachable before the click, so the retry is the request that succeeds.
    server.reachable();
    tryAgain.performClick();
    assertNotNull(Ui.waitFor(root, "Coastal Monthly"));
  }

  private String get(String path) throws Exception {
    // try-with-resources closes the stream even when reading fails; readAllBytes needs Java 9 or
    // later.
    try (InputStream in = new URL("http://" + server.host + path).openStream()) {
      return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
  }
}
