package com.solvirel.app.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import com.solvirel.api.models.legacy.CollectionLegacy;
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
import org.robolectric.shadows.ShadowToast;

/** Job 10: the collections tab lists the user's lists; a list opens with its titles from the server. */
@RunWith(RobolectricTestRunner.class)
public class CollectionsTest {
  @Rule public StubServerRule server = new StubServerRule();

  @Test
  public void listRowOpensTheListWithItsTitles() throws Exception {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleFragmentActivity.class)
        .putExtra("fragmentClass", CollectionListFragment.class.getName());
    Activity tab = Robolectric.buildActivity(SingleFragmentActivity.class, intent).setup().get();
    View row = Ui.waitFor(tab.getWindow().getDecorView(), "Weekend reads");
    assertNotNull(row);
    assertNotNull(Ui.find(tab.getWindow().getDecorView(), "2 items"));

    ((View) row.getParent()).performClick();
    Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(CollectionViewFragment.class.getName(), next.getStringExtra("fragmentClass"));
    Activity list = Robolectric.buildActivity(SingleFragmentActivity.class, next).setup().get();
    View root = list.getWindow().getDecorView();
    assertNotNull(Ui.waitFor(root, "The Lantern Keeper"));
    assertNotNull(Ui.find(root, "Voices of the Delta"));
    assertEquals("Weekend reads", list.getTitle().toString());
    // The list's rows offer no overflow: only the library tab handles its picks.
    View overflow = ((ViewGroup) Ui.find(root, "The Lantern Keeper").getParent().getParent()).getChildAt(3);
    assertEquals(View.GONE, overflow.getVisibility());
  }

  /** A search that no list holds shows the tab's empty state. */
  @Test
  public void searchWithoutMatchingListsShowsTheEmptyState() throws Exception {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleFragmentActivity.class)
        .putExtra("fragmentClass", CollectionListFragment.class.getName());
    Activity tab = Robolectric.buildActivity(SingleFragmentActivity.class, intent).setup().get();
    View root = tab.getWindow().getDecorView();
    assertNotNull(Ui.waitFor(root, "Weekend reads"));

    MenuItem search = shadowOf(tab).getOptionsMenu().findItem(R.id.searchFilter);
    search.expandActionView();
    ((SearchView) search.getActionView()).setQuery("zebra", true);
    assertNotNull(Ui.waitFor(root, "Nothing to show"));
  }

  /** The create row asks for a name and makes the list on the server; the tab then shows and counts it. */
  @Test
  public void createRowMakesAListThatShowsInTheTab() throws Exception {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleFragmentActivity.class)
        .putExtra("fragmentClass", CollectionListFragment.class.getName());
    Activity tab = Robolectric.buildActivity(SingleFragmentActivity.class, intent).setup().get();
    View root = tab.getWindow().getDecorView();
    assertNotNull(Ui.waitFor(root, "1 list"));

    ((View) Ui.find(root, "Create list").getParent().getParent()).performClick();
    AlertDialog dialog = (AlertDialog) Ui.waitForDialog("Create list");
    ((EditText) ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText("Beach books");
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    assertNotNull(Ui.waitFor(root, "Beach books"));
    assertNotNull(Ui.find(root, "2 lists"));
  }

  /** A list the server does not know is told as not found and its page closes. */
  @Test
  public void unknownListIsToldNotFoundAndCloses() throws Exception {
    CollectionLegacy gone = new CollectionLegacy();
    gone.setServerId(799);
    gone.setTitle("Gone");
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleFragmentActivity.class)
        .putExtra("fragmentClass", CollectionViewFragment.class.getName())
        .putExtra("collection", (android.os.Parcelable) gone);
    Activity list = Robolectric.buildActivity(SingleFragmentActivity.class, intent).setup().get();
    for (int i = 0; i < 5 && !list.isFinishing(); i++) {
      Ui.settle();
    }
    assertEquals("List not found", ShadowToast.getTextOfLatestToast());
    assertTrue(list.isFinishing());
  }
}
