/*
 * Exercises the collection list and collection view fragments, hosted in SingleFragmentActivity by
 * the fragment class named in the fragmentClass extra, plus one path through the main menu's
 * library tab. Views are found by their visible text through Ui, and the tests click a parent or
 * grandparent of that text, so they depend on how deep the rows nest. Opening a list is checked in
 * two steps: the click's started intent is read from the application shadow, then that intent is
 * built as a new activity by hand. The listIn helper finds the ListView inside a popup's content.
 */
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
import android.widget.ImageButton;
import android.widget.ListView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import com.solvirel.api.models.legacy.CollectionLegacy;
import com.solvirel.app.globalnav.GlobalNav;
import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.ui.MainMenuActivity;
import com.solvirel.app.util.SingleFragmentActivity;
import java.util.ArrayList;
import launcher.StubServerRule;
import launcher.Ui;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The collections tab lists the user's lists; a list opens with its titles from the server. */
@RunWith(RobolectricTestRunner.class)
public class CollectionsTest {
  @Rule public StubServerRule server = new StubServerRule();

  @Test
  public void listRowOpensTheListWithItsTitles() throws Exception {
    // The list tab runs on its own here, without the main menu around it.
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleFragmentActivity.class)
        .putExtra("fragmentClass", CollectionListFragment.class.getName());
    Activity tab = Robolectric.buildActivity(SingleFragmentActivity.class, intent).setup().get();
    View row = Ui.waitFor(tab.getWindow().getDecorView(), "Weekend reads");
    assertNotNull(row);
    // The row's item count is rendered as text next to the list's name, so it is found by that
    // string.
    assertNotNull(Ui.find(tab.getWindow().getDecorView(), "2 items"));

    ((View) row.getParent()).performClick();
    // The row starts another SingleFragmentActivity rather than swapping fragments in place;
    // Robolectric only records the intent, so it is built below by hand.
    Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(CollectionViewFragment.class.getName(), next.getStringExtra("fragmentClass"));
    Activity list = Robolectric.buildActivity(SingleFragmentActivity.class, next).setup().get();
    View root = list.getWindow().getDecorView();
    assertNotNull(Ui.waitFor(root, "The Lantern Keeper"));
    assertNotNull(Ui.find(root, "Voices of the Delta"));
    // The opened page's activity title is expected to carry the list's name.
    assertEquals("Weekend reads", list.getTitle().toString());
    // The list's rows offer no overflow: only the library tab handles its picks.
    View overflow = ((ViewGroup) Ui.find(root, "The Lantern Keeper").getParent().getParent()).getChildAt(3);
    // The overflow is the fourth child of the row two levels above the title text; a change in the
    // row's child order breaks this lookup.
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

    // The search filter is a menu action view, so it is expanded before its query is set; setQuery
    // with submit true applies the filter at once.
    MenuItem search = shadowOf(tab).getOptionsMenu().findItem(R.id.searchFilter);
    search.expandActionView();
    ((SearchView) search.getActionView()).setQuery("zebra", true);
    // A query that matches no list name leaves the tab showing its empty-state text.
    assertNotNull(Ui.waitFor(root, "Nothing to show"));
  }

  /** The create row asks for a name and makes the list on the server; the tab then shows and counts it. */
  @Test
  public void createRowMakesAListThatShowsInTheTab() throws Exception {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleFragmentActivity.class)
        .putExtra("fragmentClass", CollectionListFragment.class.getName());
    Activity tab = Robolectric.buildActivity(SingleFragmentActivity.class, intent).setup().get();
    View root = tab.getWindow().getDecorView();
    // The header reads "1 list" before the create and "2 lists" after, which shows the count
    // follows the new list.
    assertNotNull(Ui.waitFor(root, "1 list"));

    ((View) Ui.find(root, "Create list").getParent().getParent()).performClick();
    // The create dialog is found by its title, which matches the row's text.
    AlertDialog dialog = (AlertDialog) Ui.waitForDialog("Create list");
    ((EditText) ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText("Beach books");
    // The positive button sends the name typed into the dialog's custom view to the server.
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    assertNotNull(Ui.waitFor(root, "Beach books"));
    assertNotNull(Ui.find(root, "2 lists"));
  }

  /** A title added to a list from its actions in the library (overflow, More, Add to list) is counted on the library's Lists page. */
  @Test
  public void titleAddedFromTheLibraryCountsOnItsListsPage() throws Exception {
    StubServerRule.signIn();
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainMenuActivity.class)
        .putExtra("ARG_SELECTED_TAB", GlobalNav.Tab.LIBRARY.name());
    MainMenuActivity activity = Robolectric.buildActivity(MainMenuActivity.class, intent).setup().get();
    View root = activity.getWindow().getDecorView();
    assertNotNull(Ui.waitFor(root, "Quiet Science"));
    // The Lists page shows "2 items" before the add; the wait at the end expects "3 items".
    assertNotNull(Ui.waitFor(root, "2 items"));

    ArrayList<View> found = new ArrayList<>();
    // The title's text may match several views; only one whose grandparent is a four-child row
    // ending in an ImageButton is taken, and if several match the last one wins.
    root.findViewsWithText(found, "Quiet Science", View.FIND_VIEWS_WITH_TEXT);
    View overflowButton = null;
    for (View view : found) {
      if (view.getParent().getParent() instanceof ViewGroup row && row.getChildCount() == 4 && row.getChildAt(3) instanceof ImageButton) {
        overflowButton = row.getChildAt(3);
      }
    }
    assertNotNull("the title's row", overflowButton);
    overflowButton.performClick();
    // The overflow's menu (Remove from library, More) in its popup: More.
    ListView menu = listIn(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
    // The popup's adapter holds MenuItems, so the entry titled More is found by its title and
    // clicked by position.
    for (int i = 0; i < menu.getAdapter().getCount(); i++) {
      if ("More".contentEquals(((MenuItem) menu.getAdapter().getItem(i)).getTitle())) {
        menu.performItemClick(null, i, i);
      }
    }
    // More opens an actions dialog; its first entry is clicked, which the test expects to be Add
    // to list.
    android.app.Dialog actions = Ui.waitForDialog("Add to list");
    ListView items = ((AlertDialog) actions).getListView();
    items.performItemClick(items.getChildAt(0), 0, 0);
    androidx.fragment.app.DialogFragment picker = null;
    // Same wait as for the picker elsewhere: up to five settles until the fragment is found by its
    // tag.
    for (int i = 0; i < 5 && picker == null; i++) {
      Ui.settle();
      picker = (androidx.fragment.app.DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("AddToCollectionDialogFragment");
    }
    assertNotNull(picker);
    View row = Ui.waitFor(picker.requireDialog().getWindow().getDecorView(), "Weekend reads");
    while (!row.hasOnClickListeners()) {
      row = (View) row.getParent();
    }
    row.performClick();
    // After the pick the library's Lists page is expected to count the added title.
    assertNotNull(Ui.waitFor(root, "3 items"));
  }

  /**
   * Depth-first search for the first ListView in a view tree, in child order; returns null when
   * the tree holds none.
   */
  private static ListView listIn(View view) {
    if (view instanceof ListView list) return list;
    if (view instanceof ViewGroup group) {
      for (int i = 0; i < group.getChildCount(); i++) {
        ListView list = listIn(group.getChildAt(i));
        if (list != null) return list;
      }
    }
    return null;
  }

  /** A list the server does not know is told as not found and its page closes. */
  @Test
  public void unknownListIsToldNotFoundAndCloses() throws Exception {
    // A collection built only in memory with server id 799, which the test expects the server not
    // to know.
    CollectionLegacy gone = new CollectionLegacy();
    gone.setServerId(799);
    gone.setTitle("Gone");
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleFragmentActivity.class)
        .putExtra("fragmentClass", CollectionViewFragment.class.getName())
        .putExtra("collection", (android.os.Parcelable) gone);
    Activity list = Robolectric.buildActivity(SingleFragmentActivity.class, intent).setup().get();
    // The lookup and its not-found handling finish asynchronously, so this settles up to five
    // times and stops once the activity is finishing.
    for (int i = 0; i < 5 && !list.isFinishing(); i++) {
      Ui.settle();
    }
    // The toast is the user's only sign of the failure before the page closes.
    assertEquals("List not found", ShadowToast.getTextOfLatestToast());
    assertTrue(list.isFinishing());
  }
}
