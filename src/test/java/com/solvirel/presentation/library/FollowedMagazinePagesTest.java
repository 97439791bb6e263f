/*
 * Opens the publication page and the issue page each on its own through SingleFragmentActivity,
 * with the stub server rule answering their requests, and waits for titles that come from the
 * server. The open helper merges the given extras with the fragment class name and returns the
 * window's decor view, which the text lookups search.
 */
package com.solvirel.presentation.library;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import com.solvirel.app.util.SingleFragmentActivity;
import com.solvirel.presentation.magazines.HeroIssueWithArticleListFragment;
import launcher.StubServerRule;
import launcher.Ui;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A followed magazine's page lists its issues, and an issue's page its articles, from the server. */
@RunWith(RobolectricTestRunner.class)
public class FollowedMagazinePagesTest {
  @Rule public StubServerRule server = new StubServerRule();

  private View open(Class<?> fragment, Intent extras) {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleFragmentActivity.class)
        .putExtras(extras).putExtra("fragmentClass", fragment.getName());
    Activity activity = Robolectric.buildActivity(SingleFragmentActivity.class, intent).setup().get();
    return activity.getWindow().getDecorView();
  }

  @Test
  public void publicationPageListsItsIssues() throws Exception {
    // follow_id 401 is the same id the stub state lists for Coastal Monthly as a publication_user
    // in LibraryFollowingTest.
    View root = open(PublicationFragment.class, new Intent().putExtra("publication_name", "Coastal Monthly").putExtra("follow_id", 401));
    // waitFor is used for the first title because the list arrives after setup; the second title
    // is then checked with find.
    assertNotNull(Ui.waitFor(root, "Coastal Monthly: June"));
    assertNotNull(Ui.find(root, "Coastal Monthly: May"));
  }

  @Test
  public void issuePageListsItsArticles() throws Exception {
    View root = open(HeroIssueWithArticleListFragment.class, new Intent().putExtra("doc_id", 411));
    assertNotNull(Ui.waitFor(root, "Last of the Keepers"));
  }
}
