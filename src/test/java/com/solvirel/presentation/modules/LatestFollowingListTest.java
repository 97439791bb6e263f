/*
 * Opens LatestFollowingListFragment through SingleFragmentActivity against the stub server and
 * checks the issues it lists. The test then types into the options menu's searchFilter item to
 * narrow them. One test expects only the matching issue to remain; the other expects a no-results
 * message that quotes the query, with no issues left.
 */
package com.solvirel.presentation.modules;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.MenuItem;
import androidx.appcompat.widget.SearchView;
import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.util.SingleFragmentActivity;
import launcher.StubServerRule;
import launcher.Ui;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The latest issues of the followed magazines, newest first, narrowed by a search. */
@RunWith(RobolectricTestRunner.class)
public class LatestFollowingListTest {
  @Rule public StubServerRule server = new StubServerRule();

  @Test
  public void listsTheLatestIssuesOfTheFollowedMagazineAndSearchesThem() throws Exception {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleFragmentActivity.class)
        .putExtra("fragmentClass", LatestFollowingListFragment.class.getName());
    Activity activity = Robolectric.buildActivity(SingleFragmentActivity.class, intent).setup().get();
    View root = activity.getWindow().getDecorView();
    // The seed's user follows Coastal Monthly: its two issues show.
    assertNotNull(Ui.waitFor(root, "Coastal Monthly: June"));
    assertNotNull(Ui.find(root, "Coastal Monthly: May"));

    // A search in the menu's search item keeps the issues holding the query.
    MenuItem search = shadowOf(activity).getOptionsMenu().findItem(R.id.searchFilter);
    // The item is expanded first, as a user's tap would, before the query goes to its SearchView;
    // passing true to setQuery also submits the query.
    search.expandActionView();
    ((SearchView) search.getActionView()).setQuery("may", true);
    assertNotNull(Ui.waitFor(root, "Coastal Monthly: May"));
    // The kept issue is waited for first, then one settle runs before checking that June is gone,
    // so the filter has had time to apply.
    Ui.settle();
    assertNull(Ui.find(root, "Coastal Monthly: June"));
  }

  /** A search that no issue holds tells that nothing was found for it. */
  @Test
  public void searchWithoutMatchesSaysSo() throws Exception {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleFragmentActivity.class)
        .putExtra("fragmentClass", LatestFollowingListFragment.class.getName());
    Activity activity = Robolectric.buildActivity(SingleFragmentActivity.class, intent).setup().get();
    View root = activity.getWindow().getDecorView();
    assertNotNull(Ui.waitFor(root, "Coastal Monthly: June"));

    MenuItem search = shadowOf(activity).getOptionsMenu().findItem(R.id.searchFilter);
    // The steps match the first test, but with a query that no issue title contains.
    search.expandActionView();
    ((SearchView) search.getActionView()).setQuery("zebra", true);
    // The message quotes the query exactly as typed.
    assertNotNull(Ui.waitFor(root, "No results for \"zebra\""));
    // No issue stays visible beside the message.
    assertNull(Ui.find(root, "Coastal Monthly: June"));
  }
}
