/*
 * Drives the reader's menu against the stub server and checks where each choice leaves the reader.
 * The first test opens book 101 with ReaderTests.open and jumps to chapter 2 from the contents. It
 * then writes a note in NoteActivity, hands the editor's result back to the reader, checks the HUD
 * count, and returns to chapter 1 through the notes-and-bookmarks list. The second test builds
 * NoteActivity directly for an existing note and checks that emptying it and navigating up asks
 * for a delete. Every jump is judged by the last URL the reader's content view loaded.
 */
package com.solvirel.app.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.solvirel.app.reader0.docs.R;
import launcher.StubServerRule;
import launcher.Ui;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The reader's menu opens the book's contents and its notes and bookmarks; picking one moves the reader. */
@RunWith(RobolectricTestRunner.class)
public class ReaderContentsAndNotesTest {
  /**
   * JUnit wraps each test in this rule, so each test runs against the stub server that the reader
   * fetches the book and its bookmark from.
   */
  @Rule public StubServerRule server = new StubServerRule();

  /**
   * Reads the URL last loaded into the reader's content view, as recorded by Robolectric's shadow;
   * callers check only its ending, such as chapter2.xhtml.
   */
  private static String page(DocumentViewFragment fragment) {
    return shadowOf(fragment.readerView.getContentView()).getLastLoadedUrl();
  }

  @Test
  public void contentsAndBookmarksMoveTheReader() throws Exception {
    DocumentViewActivity activity = ReaderTests.open(101);
    DocumentViewFragment fragment = activity.documentFragment;
    assertNotNull("the book never loaded", fragment);
    // Ui.settle follows each action so that the work the action posts has run before the next
    // check looks at the views.
    Ui.settle();
    View root = activity.getWindow().getDecorView();

    // Contents: the book's own chapters; "Letters" opens chapter 2 and closes the list.
    assertTrue(shadowOf(activity).clickMenuItem(R.id.reader_menu_contents));
    Ui.settle();
    Ui.clickNode(root, "Letters");
    Ui.settle();
    assertTrue(page(fragment), page(fragment).endsWith("chapter2.xhtml"));
    assertNull(activity.getSupportFragmentManager().findFragmentByTag("TOC"));

    // A note written in the note editor on chapter 2 is saved on the server.
    assertTrue(shadowOf(activity).clickMenuItem(R.id.reader_menu_add_note));
    // The menu item starts the editor for a result, and Robolectric only records that intent, so
    // the test builds NoteActivity from it by hand.
    Intent editor = shadowOf(activity).getNextStartedActivityForResult().intent;
    NoteActivity note = Robolectric.buildActivity(NoteActivity.class, editor).setup().get();
    note.contentView.setText("Who wrote these?");
    View save = Ui.find(note.getWindow().getDecorView(), "Save");
    assertNotNull("the save button shows no label", save);
    save.performClick();
    assertTrue(note.isFinishing());
    // Passes the editor's result code and intent back to the reader, as onActivityResult would, so
    // that the reader can save the note.
    shadowOf(activity).receiveResult(editor, shadowOf(note).getResultCode(), shadowOf(note).getResultIntent());
    Ui.settle();
    // The HUD counts it with the server's bookmark.
    assertEquals("2", ((TextView) fragment.bottomHud.findViewById(R.id.annotationText)).getText().toString());

    // Notes and bookmarks: the server's bookmark on page 1 goes back to chapter 1, and the new note is listed.
    assertTrue(shadowOf(activity).clickMenuItem(R.id.reader_menu_notes_bookmarks));
    Ui.settle();
    // waitForNode is used because the list fills in after the menu opens, so the note text may not
    // be there on the first look.
    assertNotNull("the note is not listed", Ui.waitForNode(root, "Who wrote these?"));
    Ui.clickNode(root, "The stairs turned eleven times");
    Ui.settle();
    assertTrue(page(fragment), page(fragment).endsWith("chapter1.xhtml"));
    assertNull(activity.getSupportFragmentManager().findFragmentByTag("NOTES_BOOKMARKS"));
  }

  @Test
  public void aNoteEmptiedAndClosedIsDeleted() throws Exception {
    // This intent matches what the editor gets for an existing note: id 7 and its current text.
    Intent edit = new Intent(RuntimeEnvironment.getApplication(), NoteActivity.class)
        .putExtra("note_id", 7L).putExtra("note_content", "Who wrote these?");
    NoteActivity note = Robolectric.buildActivity(NoteActivity.class, edit).setup().get();
    // Because the extras carry a note id, the editor's action bar reads Edit note.
    assertEquals("Edit note", note.getSupportActionBar().getTitle().toString());

    note.contentView.setText("");
    // The edit ends with Up, not Save; with empty text the result asks for a delete and carries
    // the same id, 7.
    note.onSupportNavigateUp();
    assertTrue(note.isFinishing());
    Intent result = shadowOf(note).getResultIntent();
    assertEquals("delete_pressed", result.getStringExtra("note_action"));
    assertEquals(7L, result.getLongExtra("note_id", 0));
  }
}
