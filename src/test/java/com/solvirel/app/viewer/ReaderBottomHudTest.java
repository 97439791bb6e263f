package com.solvirel.app.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.widget.TextView;
import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.ui.HistorySeekBar;
import launcher.StubServerRule;
import launcher.Ui;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The reader's bottom HUD shows the page of pages, and its seek bar opens the page it is released on; its
 * chapter row names the page's chapter (opening the contents) and counts the book's annotations (opening the notes).
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderBottomHudTest {
  @Rule public StubServerRule server = new StubServerRule();

  @Test
  public void seekBarOpensThePageItIsReleasedOn() throws Exception {
    DocumentViewActivity activity = ReaderTests.open(101);
    DocumentViewFragment fragment = activity.documentFragment;
    assertNotNull("the book never loaded", fragment);
    fragment.showHud();
    Ui.settle();
    TextView pageText = fragment.bottomHud.findViewById(R.id.pageText);
    assertEquals("Page 1 of 2", pageText.getText().toString());
    TextView leftPages = fragment.bottomHud.findViewById(R.id.leftPagesText);
    assertEquals("1 page left in book", leftPages.getText().toString());

    // Released at the bar's right end: the last page (chapter 2).
    HistorySeekBar bar = fragment.bottomHud.findViewById(R.id.seekBar);
    assertTrue("the seek bar was never laid out", bar.getSeekBarWidth() > 0);
    ReaderTests.touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() - 1, bar.getHeight() / 2f);
    ReaderTests.touch(bar, MotionEvent.ACTION_UP, bar.getWidth() - 1, bar.getHeight() / 2f);
    Ui.settle();
    String url = shadowOf(fragment.readerView.getContentView()).getLastLoadedUrl();
    assertTrue(url, url.endsWith("chapter2.xhtml"));
    assertEquals("Page 2 of 2", pageText.getText().toString());
    assertEquals("0 pages left in book", leftPages.getText().toString());

    // Released at its left end: back to page 1.
    ReaderTests.touch(bar, MotionEvent.ACTION_DOWN, 0, bar.getHeight() / 2f);
    ReaderTests.touch(bar, MotionEvent.ACTION_UP, 0, bar.getHeight() / 2f);
    Ui.settle();
    assertTrue(shadowOf(fragment.readerView.getContentView()).getLastLoadedUrl().endsWith("chapter1.xhtml"));
  }

  @Test
  public void chapterRowNamesThePagesChapterAndCountsTheBooksAnnotations() throws Exception {
    DocumentViewActivity activity = ReaderTests.open(101);
    DocumentViewFragment fragment = activity.documentFragment;
    assertNotNull("the book never loaded", fragment);
    fragment.showHud();
    assertNotNull("no chapter on page 1", Ui.waitFor(fragment.bottomHud, "The Lamp Room"));
    // The server holds one annotation of the book (a bookmark on page 1).
    Ui.waitFor(fragment.bottomHud, "1");
    assertEquals("1", ((TextView) fragment.bottomHud.findViewById(R.id.annotationText)).getText().toString());
    fragment.showPage(1);
    assertNotNull("no chapter on page 2", Ui.find(fragment.bottomHud, "Letters"));

    fragment.bottomHud.findViewById(R.id.chapterTitleContainer).performClick();
    Ui.settle();
    assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("TOC"));
    fragment.bottomHud.findViewById(R.id.annotationsGroup).performClick();
    Ui.settle();
    assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("NOTES_BOOKMARKS"));
  }
}
