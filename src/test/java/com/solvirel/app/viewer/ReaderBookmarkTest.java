package com.solvirel.app.viewer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import com.solvirel.app.reader0.docs.R;
import launcher.StubServerRule;
import launcher.Ui;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A bookmark made in the EPUB reader's overflow menu is posted to the server, listed in the
 * book's notes and bookmarks, still there when the book is opened again, and removed by the same item.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderBookmarkTest {
  @Rule public StubServerRule server = new StubServerRule();

  /** The server's annotations of book 101 on page 2 (chapter "Letters"). */
  private boolean serverHasBookmarkOnPage2() throws Exception {
    String state = server.state();
    String annotations = state.replaceAll("(?s).*?\"annotations\": (\\[.*?\\]), \"follows\".*", "$1");
    return annotations.matches("(?s).*\"document_id\": 101, \"type\": \"bookmark\", \"page\": 2,[^}]*\"preview_text\": \"Letters\".*");
  }

  private static DocumentViewActivity openOnPage2() throws Exception {
    DocumentViewActivity activity = ReaderTests.open(101);
    assertNotNull("the book never loaded", activity.documentFragment);
    Ui.settle();
    activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_PAGE_DOWN));
    assertTrue(shadowOf(activity).clickMenuItem(R.id.reader_menu_more));
    Ui.settle();
    return activity;
  }

  @Test
  public void bookmarkIsPostedListedAndKept() throws Exception {
    DocumentViewActivity activity = openOnPage2();
    DocumentViewFragment fragment = activity.documentFragment;
    View root = activity.getWindow().getDecorView();

    // Page 2 has no bookmark yet: the item creates one on the server.
    assertNotNull(Ui.waitFor(root, "Create a bookmark"));
    fragment.overflowMenu.addRemoveBookmarkItem.performClick();
    assertNotNull("the bookmark never came back", Ui.waitFor(root, "Remove bookmark"));
    assertTrue(serverHasBookmarkOnPage2());

    // Listed with the server's seed bookmark in the notes and bookmarks; picking it stays on page 2.
    fragment.overflowMenu.bookmarksItem.performClick();
    Ui.settle();
    assertNotNull("the bookmark is not listed", Ui.waitForNode(root, "Letters"));
    assertNotNull(Ui.findNode(root, "The stairs turned eleven times"));
    Ui.clickNode(root, "Letters");
    Ui.settle();
    assertTrue(fragment.currentPageUrl().endsWith("chapter2.xhtml"));
    activity.finish();

    // Opened again, page 2 is still bookmarked; removing it deletes it on the server.
    DocumentViewActivity again = openOnPage2();
    View root2 = again.getWindow().getDecorView();
    assertNotNull("the bookmark was not kept", Ui.waitFor(root2, "Remove bookmark"));
    again.documentFragment.overflowMenu.addRemoveBookmarkItem.performClick();
    assertNotNull(Ui.waitFor(root2, "Create a bookmark"));
    assertFalse(serverHasBookmarkOnPage2());
  }

  @Test
  public void bookmarkDeletedInTheNotesIsNoLongerThePages() throws Exception {
    // The reader opens on page 1, which the server's seed bookmark marks.
    DocumentViewActivity activity = ReaderTests.open(101);
    DocumentViewFragment fragment = activity.documentFragment;
    assertNotNull("the book never loaded", fragment);
    View root = activity.getWindow().getDecorView();
    assertTrue(shadowOf(activity).clickMenuItem(R.id.reader_menu_more));
    assertNotNull(Ui.waitFor(root, "Remove bookmark"));

    // Deleted in the notes and bookmarks; back on the page, the item offers a new bookmark.
    fragment.overflowMenu.bookmarksItem.performClick();
    Ui.clickNode(root, "Delete");
    Ui.settle();
    activity.getOnBackPressedDispatcher().onBackPressed();
    assertTrue(shadowOf(activity).clickMenuItem(R.id.reader_menu_more));
    assertNotNull("the page still counts as bookmarked", Ui.waitFor(root, "Create a bookmark"));
  }
}
