/*
 * Opens book 101, opens the search from the bottom HUD's image button, and drives the search
 * fragment found under the tag "SEARCH". searchFor types a word and fires the search editor
 * action, and the tests poll with Ui.settle() until results or the empty state appear.
 * findContaining walks the search's view tree for a piece of text. The checks therefore read what
 * is actually shown: the listed match, its layout under the toolbar and field, the page a picked
 * match loads, and the empty state's message.
 */
package com.solvirel.app.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.search.SearchAutoCompleteTextView;
import component.ContentStateView;
import launcher.StubServerRule;
import unnamed.ContentState;
import launcher.Ui;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The HUD's search finds a word in the book; picking the match opens its page and closes the search. */
@RunWith(RobolectricTestRunner.class)
public class EpubSearchTest {
  @Rule public StubServerRule server = new StubServerRule();

  @Test
  public void searchFindsAWordAndOpensItsPage() throws Exception {
    DocumentViewActivity activity = ReaderTests.open(101);
    DocumentViewFragment fragment = activity.documentFragment;
    assertNotNull("the book never loaded", fragment);
    Ui.settle();
    String first = shadowOf(fragment.readerView.getContentView()).getLastLoadedUrl();
    assertTrue(first, first.endsWith("chapter1.xhtml"));

    fragment.bottomHud.findViewById(R.id.imageButton).performClick();
    Ui.settle();
    Fragment search = activity.getSupportFragmentManager().findFragmentByTag("SEARCH");
    assertNotNull("the search did not open", search);

    SearchAutoCompleteTextView query = searchFor(search, "gulls");
    View root = search.requireView();
    View match = null;
    // Results arrive asynchronously, so the tree is checked again after each settle, giving up
    // after 100 rounds.
    for (int i = 0; i < 100 && match == null; i++) {
      Ui.settle();
      match = findContaining(root, "the gulls and the weather");
    }
    assertNotNull("no match listed", match);
    // findContaining uses String.contains, which is case-sensitive, so this phrase is looked for
    // exactly as written.
    assertNull("a word not in the book was listed", findContaining(root, "lamp room"));
    // The field lies under the toolbar and the matches under the field, not behind them.
    assertTrue(query.getTop() >= root.findViewById(R.id.toolbar).getBottom());
    assertTrue(root.findViewById(R.id.searchResultsList).getTop() >= query.getBottom());

    match.performClick();
    Ui.settle();
    String page = shadowOf(fragment.readerView.getContentView()).getLastLoadedUrl();
    assertTrue(page, page.endsWith("chapter2.xhtml"));
    assertNull(activity.getSupportFragmentManager().findFragmentByTag("SEARCH"));
  }

  @Test
  public void clearingTheFieldDuringASearchListsNothing() throws Exception {
    Fragment search = openedSearch();
    SearchAutoCompleteTextView query = searchFor(search, "gulls");
    // Fires the field's clear callback while the search for "gulls" is still running. The three
    // settles then give any late result time to land, so a listing that ignored the clear would
    // show up.
    query.clearListener.onClear();
    for (int i = 0; i < 3; i++) {
      Ui.settle();
    }
    assertNull("the cleared search listed its matches", findContaining(search.requireView(), "the gulls and the weather"));
  }

  @Test
  public void aWordNotInTheBookSaysSoWithTheWord() throws Exception {
    Fragment search = openedSearch();
    searchFor(search, "zebra");

    ContentStateView state = search.requireView().findViewById(R.id.contentStateView);
    for (int i = 0; i < 100 && state.getState() != ContentState.EMPTY; i++) {
      Ui.settle();
    }
    assertEquals(ContentState.EMPTY, state.getState());
    assertNotNull(findContaining(state, "No results for \"zebra\""));
  }

  /** Book 101's search, opened from the reader's bottom bar. */
  private static Fragment openedSearch() throws Exception {
    // Returns null if no fragment is tagged "SEARCH"; callers then fail on requireView.
    DocumentViewActivity activity = ReaderTests.open(101);
    DocumentViewFragment fragment = activity.documentFragment;
    assertNotNull("the book never loaded", fragment);
    Ui.settle();
    fragment.bottomHud.findViewById(R.id.imageButton).performClick();
    Ui.settle();
    Fragment search = activity.getSupportFragmentManager().findFragmentByTag("SEARCH");
    return search;
  }

  /** Types word into the search's field and runs the search. */
  private static SearchAutoCompleteTextView searchFor(Fragment search, String word) {
    SearchAutoCompleteTextView query = search.requireView().findViewById(R.id.searchView);
    query.setText(word);
    // IME_ACTION_SEARCH is the action the keyboard's search key sends, so this runs the search
    // just as pressing that key would.
    query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    return query;
  }

  /**
   * Searches depth-first, children in order, and returns the first TextView whose text contains
   * the given string, or null if there is none. EditText is skipped because it extends TextView,
   * and the query field holds the typed word, which would otherwise count as a match.
   */
  private static View findContaining(View view, String text) {
    if (view instanceof TextView && view != null && ((TextView) view).getText().toString().contains(text)
        && !(view instanceof android.widget.EditText)) {
      return view;
    }
    if (view instanceof android.view.ViewGroup) {
      android.view.ViewGroup group = (android.view.ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        View found = findContaining(group.getChildAt(i), text);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }
}
