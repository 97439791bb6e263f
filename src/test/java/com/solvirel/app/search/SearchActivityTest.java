package com.solvirel.app.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import androidx.viewpager.widget.ViewPager;
import com.solvirel.app.bookpage.BookPageActivity;
import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.ui.MainMenuActivity;
import component.ContentStateView;
import launcher.StubServerRule;
import launcher.Ui;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import unnamed.ContentState;

/** Each query typed into the toolbar's search field lists the server's matching titles; a title opens its page. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
  @Rule public StubServerRule server = new StubServerRule();

  @Test
  public void searchKeyListsMatchingTitlesAndATapOpensOne() throws Exception {
    SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
    EditText field = searchRiver(activity);
    View root = activity.getWindow().getDecorView();
    Ui.find(root, "River Towns").performClick();
    Intent started = shadowOf(activity).getNextStartedActivity();
    assertNotNull("the title's page was not opened", started);
    assertEquals(BookPageActivity.class.getName(), started.getComponent().getClassName());

    // Each later query lists its own matches; a query matching nothing lists none.
    View results = root.findViewById(R.id.pager);
    field.setText("Voices");
    field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    assertNotNull(Ui.waitFor(results, "Voices of the Delta"));
    assertNull(Ui.find(results, "River Towns"));
    field.setText("zeppelin");
    field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    assertNotNull(Ui.waitFor(results, "0 results"));
    assertNull(Ui.find(results, "Voices of the Delta"));
  }

  /** A search screen brought back with a results tab's id shows that tab. */
  @Test
  public void newIntentSelectsTheNamedResultsTab() throws Exception {
    ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup();
    searchRiver(controller.get());
    View root = controller.get().getWindow().getDecorView();

    controller.newIntent(new Intent().putExtra("selected_search_results_tab", "audiobooks"));
    Ui.settle();
    // The server's tabs: all, books, audiobooks, ...
    assertEquals(2, ((ViewPager) root.findViewById(R.id.pager)).getCurrentItem());
  }

  /** A search the server cannot answer shows the results page's connection error, not an empty page. */
  @Test
  public void searchTheServerCannotAnswerShowsTheConnectionError() throws Exception {
    SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
    EditText field = searchRiver(activity);
    View root = activity.getWindow().getDecorView();

    StubServerRule.unreachable();
    field.setText("Lantern");
    field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    ContentStateView state = root.findViewById(R.id.contentState);
    for (int i = 0; i < 20 && state.getState() != ContentState.CONNECTION_ERROR; i++) {
      Ui.settle();
    }
    assertEquals(ContentState.CONNECTION_ERROR, state.getState());
  }

  /** The toolbar's search field shows while the search screen is started only: the home shows no empty, dead one. */
  @Test
  public void toolbarSearchFieldShowsOnTheSearchScreenOnly() throws Exception {
    MainMenuActivity home = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
    Ui.settle();
    assertFalse(home.findViewById(R.id.searchView).isShown());
    assertFalse(home.findViewById(R.id.searchBoxInNav).isShown());
    SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
    Ui.settle();
    assertTrue(search.findViewById(R.id.searchView).isShown());
  }

  /** Searches for "River" in the screen's search field and waits for the matching title. */
  private static EditText searchRiver(SearchActivity activity) throws InterruptedException {
    View root = activity.getWindow().getDecorView();
    Ui.settle();
    EditText field = root.findViewById(R.id.searchView);
    field.setText("River");
    field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    assertNotNull(Ui.waitFor(root, "River Towns"));
    return field;
  }
}
