/*
 * Opens book 101 and jumps from the contents to chapter 2, then checks the reader's jump-back tab.
 * The tab, hidden at first, must appear on the left and be labelled Page 1. A tap on its tap
 * target must load chapter 1 again and hide the tab.
 */
package com.solvirel.app.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import com.solvirel.app.reader0.docs.R;
import launcher.StubServerRule;
import launcher.Ui;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import unnamed.HorizontalPlacement;

/** After a jump from the contents, the reader's jump-back tab names the page left and its tap returns there. */
@RunWith(RobolectricTestRunner.class)
public class ReaderJumpBackTabTest {
  @Rule public StubServerRule server = new StubServerRule();

  private static String page(DocumentViewFragment fragment) {
    return shadowOf(fragment.readerView.getContentView()).getLastLoadedUrl();
  }

  @Test
  public void theJumpBackTabReturnsToThePageLeft() throws Exception {
    DocumentViewActivity activity = ReaderTests.open(101);
    DocumentViewFragment fragment = activity.documentFragment;
    assertNotNull("the book never loaded", fragment);
    Ui.settle();
    View root = activity.getWindow().getDecorView();
    // The tab view is taken from the fragment's jumpBackTab holder once, and every later check
    // reads that same view.
    JumpBackTab tab = fragment.jumpBackTab.getTab();
    assertEquals(View.GONE, tab.getVisibility());

    // Contents: "Letters" jumps forward to chapter 2; the tab on the left offers page 1 again.
    assertTrue(shadowOf(activity).clickMenuItem(R.id.reader_menu_contents));
    Ui.settle();
    Ui.clickNode(root, "Letters");
    Ui.settle();
    assertTrue(page(fragment), page(fragment).endsWith("chapter2.xhtml"));
    assertEquals(View.VISIBLE, tab.getVisibility());
    assertEquals(HorizontalPlacement.LEFT, tab.getHorizontalPlacement());
    assertEquals("Page 1", tab.getPositionLabel());

    // The click goes to the child jumpBackTapTarget, not to the tab view itself.
    tab.findViewById(R.id.jumpBackTapTarget).performClick();
    Ui.settle();
    assertTrue(page(fragment), page(fragment).endsWith("chapter1.xhtml"));
    assertEquals(View.GONE, tab.getVisibility());
  }
}
