/*
 * Opens over the reader the contents and note-editor fragments that the menu would otherwise show,
 * using DocumentViewFragment.openOverReader with a tag. The tag is how the test later confirms
 * that each fragment has gone. Picking Letters must load chapter2.xhtml. Saving a note must put
 * its text into the stub server's state.
 */
package com.solvirel.app.viewer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;
import com.solvirel.app.reader0.docs.R;
import com.solvirel.presentation.document.NoteEditorFragment;
import com.solvirel.presentation.document.TableOfContentsFragment;
import launcher.StubServerRule;
import launcher.Ui;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The view-based contents over the reader list the book's chapters and picking one moves
 * the reader; the view-based note editor saves a note of the page on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderViewContentsTest {
  @Rule public StubServerRule server = new StubServerRule();

  @Test
  public void contentsListChaptersAndOpenOne() throws Exception {
    DocumentViewActivity activity = ReaderTests.open(101);
    DocumentViewFragment fragment = activity.documentFragment;
    assertNotNull("the book never loaded", fragment);
    // The tag TOC given here is the one looked up in the fragment manager once the chapter is
    // picked.
    fragment.openOverReader(new TableOfContentsFragment(), "TOC");
    // waitFor returns the label view, so the click goes to its parent, the row.
    View row = Ui.waitFor(activity.getWindow().getDecorView(), "Letters");
    assertNotNull("the chapter is not listed", row);
    ((View) row.getParent()).performClick();
    Ui.settle();
    String page = shadowOf(fragment.readerView.getContentView()).getLastLoadedUrl();
    assertTrue(page, page.endsWith("chapter2.xhtml"));
    assertNull(activity.getSupportFragmentManager().findFragmentByTag("TOC"));

    NoteEditorFragment editor = new NoteEditorFragment();
    fragment.openOverReader(editor, "NOTE");
    // requireArguments throws if the fragment has no arguments bundle, so this line also needs
    // openOverReader to have given the editor one. The page number goes in before the settle that
    // brings up the editor's views.
    editor.requireArguments().putInt("page_number", 2);
    Ui.settle();
    ((TextView) activity.findViewById(R.id.textContent)).setText("Who wrote these?");
    activity.findViewById(R.id.buttonSave).performClick();
    Ui.settle();
    // The check searches the whole stub server state text for the note.
    assertTrue(server.state().contains("Who wrote these?"));
    assertNull(activity.getSupportFragmentManager().findFragmentByTag("NOTE"));
  }
}
