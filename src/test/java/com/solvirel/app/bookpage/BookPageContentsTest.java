package com.solvirel.app.bookpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import com.solvirel.app.viewer.DocumentViewActivity;
import launcher.StubServerRule;
import launcher.Ui;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The book page's contents row (a sheet music title's chapter documents); a chapter opens the reader at its start page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // tall enough for the rows below the title row to be laid out
public class BookPageContentsTest {
  @Rule public StubServerRule server = new StubServerRule();

  @Test
  public void contentsRowOpensTheReaderAtTheChapter() throws Exception {
    // The seed's sheet music 603 comes with its chapter documents.
    View root = BookPageTests.open(603, "Shanties for Two Voices").getWindow().getDecorView();
    assertNotNull("no contents row", Ui.waitFor(root, "Table of contents"));
    View chapter = Ui.find(root, "Leave Her, Johnny");
    assertNotNull("no second chapter", chapter);
    ((View) chapter.getParent()).performClick();
    Ui.settle();

    Intent reader = BookPageTests.next(DocumentViewActivity.class.getName());
    assertNotNull("the reader did not open", reader);
    assertEquals(603, reader.getIntExtra("doc_id", 0));
    assertEquals(1, reader.getIntExtra("jump_to_page_zerobased", -1));
  }

  /** A title of a series (the seed's 101, of Harbor Lights) lists the volumes of its series. */
  @Test
  public void seriesTitleListsTheVolumesOfItsSeries() throws Exception {
    View root = BookPageTests.open().getWindow().getDecorView();
    assertNotNull("no volumes row", Ui.waitFor(root, "The Lantern Keeper series (2 titles)"));
  }
}
