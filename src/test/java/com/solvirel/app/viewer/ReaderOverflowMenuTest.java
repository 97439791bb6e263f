package com.solvirel.app.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import com.solvirel.app.reader0.docs.R;
import database.DocumentRepository;
import launcher.StubServerRule;
import launcher.Ui;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The reader's overflow menu ("More"): its save item takes the open title out of the library on the server and saves it again; its contents item opens the contents. */
@RunWith(RobolectricTestRunner.class)
public class ReaderOverflowMenuTest {
  @Rule public StubServerRule server = new StubServerRule();

  private String savedIds() throws Exception {
    String state = server.state();
    return state.replaceAll("(?s).*?\"library\": (\\[[^\\]]*\\]).*", "$1");
  }

  @Test
  public void saveItemRemovesAndSavesTheTitle() throws Exception {
    StubServerRule.signIn();
    DocumentViewActivity activity = ReaderTests.open(101);
    DocumentViewFragment fragment = activity.documentFragment;
    assertNotNull("the book never loaded", fragment);
    Ui.settle();
    View root = activity.getWindow().getDecorView();

    assertTrue(shadowOf(activity).clickMenuItem(R.id.reader_menu_more));
    Ui.settle();
    assertTrue(fragment.overflowMenu.isMenuVisible());

    // The seed has 101 saved: the item offers to remove it.
    View remove = Ui.waitFor(root, "Remove from library");
    assertNotNull("the saved state never came", remove);
    fragment.overflowMenu.saveForLaterMenuItem.performClick();
    assertNotNull(Ui.waitFor(root, "Save to library"));
    assertEquals("[105, 301]", savedIds());

    fragment.overflowMenu.saveForLaterMenuItem.performClick();
    assertNotNull(Ui.waitFor(root, "Remove from library"));
    assertTrue(savedIds(), savedIds().matches("\\[.*\\b101\\b.*\\]"));
    assertTrue(DocumentRepository.getInstance().getLibraryDocumentIds().contains(101));

    // Its contents item, found by its label, closes the menu and opens the book's contents over the page.
    View contents = Ui.find(root, "Table of contents");
    assertNotNull("the contents item shows no label", contents);
    ((View) contents.getParent()).performClick();
    Ui.settle();
    assertTrue(!fragment.overflowMenu.isMenuVisible());
    assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("TOC"));
  }
}
