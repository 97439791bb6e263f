/*
 * Hosts FollowingListFragment in SingleFragmentActivity with one issue fetched from the stub
 * server and checks that the follow star toggles the magazine's follow on the server. The issue is
 * parsed with Gson from the result field of the info endpoint and passed as a parcelable list
 * extra. The get helper reads raw text from the stub server, and findStar walks the view tree to
 * the first FollowIcon.
 */
package com.solvirel.app.magazines.following_list;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.solvirel.api.models.Document;
import com.solvirel.app.ui.FollowIcon;
import com.solvirel.app.util.SingleFragmentActivity;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import launcher.StubServerRule;
import launcher.Ui;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The list of followed magazines' issues; the star unfollows and follows the magazine again. */
@RunWith(RobolectricTestRunner.class)
public class FollowingListTest {
  @Rule public StubServerRule server = new StubServerRule();

  @Test
  @SuppressWarnings({"unchecked", "rawtypes"})
  public void starUnfollowsAndFollowsTheIssuesMagazine() throws Exception {
    StubServerRule.signIn();

    // The list is handed the issues as the magazines carousel's "see all" hands them.
    Document issue = new Gson().fromJson(
        JsonParser.parseString(get("/documents/info?document_id=412")).getAsJsonObject().get("result"), Document.class);
    // A raw ArrayList lets the Document go through putParcelableArrayListExtra, which is why
    // unchecked and rawtypes warnings are suppressed.
    ArrayList documents = new ArrayList<>();
    documents.add(issue);
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleFragmentActivity.class)
        .putExtra("fragmentClass", FollowingListFragment.class.getName())
        .putExtra("page_title", "Magazines you follow")
        .putParcelableArrayListExtra("documents", documents);
    Activity activity = Robolectric.buildActivity(SingleFragmentActivity.class, intent).setup().get();
    View root = activity.getWindow().getDecorView();
    assertNotNull(Ui.waitFor(root, "Coastal Monthly: June"));

    // The seed's user follows Coastal Monthly: the star is filled.
    FollowIcon star = findStar(root);
    // The test assumes the first FollowIcon in the tree belongs to the single issue shown.
    assertNotNull(star);
    Ui.settle();
    assertTrue(star.getFollowed());

    star.performClick();
    Ui.settle();
    assertFalse(star.getFollowed());
    // The stub's state is read as text; the missing follow record with id 401 shows the unfollow
    // reached the server.
    assertFalse(get("/_stub/state").contains("\"publication_user\", \"id\": 401"));

    star.performClick();
    Ui.settle();
    assertTrue(star.getFollowed());
    // Following again restores the same record id.
    assertTrue(get("/_stub/state").contains("\"publication_user\", \"id\": 401"));
  }

  /**
   * Reads a path on the stub server's host as UTF-8 text; try-with-resources closes the stream
   * even when the read fails.
   */
  private String get(String path) throws Exception {
    try (InputStream in = new URL("http://" + server.host + path).openStream()) {
      return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
  }

  /**
   * Depth-first in child order; returns the first FollowIcon or null when the tree has none.
   */
  private static FollowIcon findStar(View view) {
    if (view instanceof FollowIcon) {
      return (FollowIcon) view;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        FollowIcon found = findStar(((ViewGroup) view).getChildAt(i));
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }
}
