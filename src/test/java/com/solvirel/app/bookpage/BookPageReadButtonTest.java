package com.solvirel.app.bookpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.solvirel.api.models.Document;
import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.viewer.DocumentViewActivity;
import launcher.StubServerRule;
import launcher.Ui;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import unnamed.UiUtils;

/** The book page's read button (OpenReaderAction) opens the title in the reader. */
@RunWith(RobolectricTestRunner.class)
public class BookPageReadButtonTest {
  @Rule public StubServerRule server = new StubServerRule();


  @Test
  public void readButtonOpensTheReader() throws Exception {
    View root = BookPageTests.open().getWindow().getDecorView();
    // "Continue reading" once the seed reader's progress is known, "Read now" before.
    TextView read = root.findViewById(R.id.bookPagePrimaryCTA);
    for (int i = 0; i < 3 && Ui.waitFor(root, "Continue reading") == null && Ui.find(root, "Read now") == null; i++) {
      Ui.settle();
    }
    String text = read.getText().toString();
    assertTrue(text, text.equals("Continue reading") || text.equals("Read now"));
    read.performClick();
    Ui.settle();

    Intent reader = BookPageTests.next(DocumentViewActivity.class.getName());
    assertNotNull("the reader did not open", reader);
    assertEquals(101, reader.getIntExtra("doc_id", 0));
  }

  @Test
  public void readButtonSaysContinueOnlyForATitleWithProgress() throws Exception {
    // The seed reader is a quarter into 101 and has not started 102.
    View started = BookPageTests.open().getWindow().getDecorView();
    TextView read = started.findViewById(R.id.bookPagePrimaryCTA);
    Ui.settle();
    assertEquals("Continue reading", read.getText().toString());

    View fresh = BookPageTests.open(102, "Tides Between").getWindow().getDecorView();
    TextView readFresh = fresh.findViewById(R.id.bookPagePrimaryCTA);
    Ui.settle();
    assertEquals("Read now", readFresh.getText().toString());
  }

  /** A title read from the server before the reader opens, with the server out of reach: the progress dialog closes and the network error shows. */
  @Test
  public void failedFetchBeforeReadingShowsTheNetworkError() throws Exception {
    BookPageActivity page = BookPageTests.open();
    Ui.settle();
    StubServerRule.unreachable();
    // Without its type and restrictions the title is fetched first.
    page.bookPageFragment.openDocumentIfPossible(new Document(101), true, -1);
    Ui.settle();
    assertFalse("the progress dialog stays open", ShadowDialog.getLatestDialog().isShowing());
    assertEquals(page.getString(R.string.error_network_failure), ShadowToast.getTextOfLatestToast());
  }

  /** Without an activity (a page no longer attached) the progress dialog helpers show none. */
  @Test
  public void progressDialogWithoutAnActivityIsSkipped() {
    assertNull(UiUtils.showProgressDialog(null));
    assertNull(UiUtils.showProgressDialog(null, R.string.api_request_progress_dialog_text));
  }
}
