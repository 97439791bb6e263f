/*
 * Opens PDF documents from the stub server in DocumentViewActivity. It checks that the activity's
 * documentFragment is a PDFViewFragment wrapping a PSPDFKit DocumentFragment at
 * R.id.fragment_container. Page keys are sent through dispatchKeyEvent, and the page is read back
 * three ways: the PdfFragment's page index, the wrapper's documentState, and its pageIndex field.
 * Reading progress posted to the server beforehand decides the first page shown. A recreated
 * activity must come back on the page it was on.
 */
package com.solvirel.app.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import com.pspdfkit.ui.DocumentFragment;
import com.pspdfkit.ui.PdfFragment;
import com.solvirel.api.ApiRequest;
import com.solvirel.api.Endpoint;
import com.solvirel.api.models.ReadingProgress;
import com.solvirel.app.reader0.docs.R;
import launcher.StubServerRule;
import launcher.Ui;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;

/** The reader opens a PDF document from the server in the PDF view, at the kept page, and page keys page through it. */
@RunWith(RobolectricTestRunner.class)
public class PdfDocumentViewTest {
  @Rule public StubServerRule server = new StubServerRule();

  /** A magazine issue (its book page's Read now) reads as pages in the PDF view. */
  @Test
  public void magazineIssueOpensInThePdfView() throws Exception {
    DocumentViewActivity activity = ReaderTests.open(411);
    Ui.settle();
    // The failure message carries the fragment actually created, so a wrong viewer type shows
    // which one was chosen.
    assertTrue("not opened as a PDF: " + activity.documentFragment, activity.documentFragment instanceof PDFViewFragment);
    assertFalse("the reader closed", activity.isFinishing());
  }

  @Test
  public void opensThePdfAndPagesThroughIt() throws Exception {
    // What ContentOpener's directRead sends for the uploaded document 601 (a 3-page PDF).
    DocumentViewActivity activity = ReaderTests.open(601);
    assertTrue("not opened as a PDF: " + activity.documentFragment, activity.documentFragment instanceof PDFViewFragment);
    PDFViewFragment fragment = (PDFViewFragment) activity.documentFragment;
    Ui.settle();
    assertEquals("Harbor Survey Notes", activity.getSupportActionBar().getTitle());

    DocumentFragment documentFragment =
        (DocumentFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    assertNotNull("the PDF view was not added", documentFragment);
    PdfFragment pdfFragment = documentFragment.requirePdfFragment();
    assertNotNull("the PDF was not read", pdfFragment.getDocument());
    assertEquals(3, pdfFragment.getDocument().getPageCount());
    // 612 by 792 points is US Letter at 72 points per inch: 8.5 × 72 and 11 × 72.
    assertEquals(612f, pdfFragment.getDocument().getPageSize(0).getWidth(), 0.01f);
    assertEquals(792f, pdfFragment.getDocument().getPageSize(0).getHeight(), 0.01f);
    assertEquals(0, pdfFragment.getPageIndex());

    activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
    Ui.settle();
    assertEquals(1, pdfFragment.getPageIndex());
    // The wrapper's own state must follow PSPDFKit's page changes, not only the PDF view.
    assertEquals(1, fragment.documentState.getPageIndex());
    activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
    Ui.settle();
    activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
    Ui.settle();
    // From index 1 the first press reaches index 2, the last of the 3 pages; the second press has
    // nowhere to go and leaves it there.
    assertEquals("paged past the last page", 2, pdfFragment.getPageIndex());
    activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_PAGE_UP));
    Ui.settle();
    assertEquals(1, pdfFragment.getPageIndex());
    assertEquals(1, fragment.pageIndex);
    assertFalse(activity.isFinishing());
  }

  @Test
  public void opensAtTheKeptPage() throws Exception {
    // The server keeps the reader on 601's third page (the server counts pages from 1).
    assertTrue(ApiRequest.from(Endpoint.PostReadingProgress.create(new ReadingProgress(601, 1f, 0, 3, null))).execute().isSuccessful());
    // Page 3 kept by the server, counted from 1, becomes zero-based index 3 - 1 = 2 in both the
    // PDF view and the wrapper.
    DocumentViewActivity activity = ReaderTests.open(601);
    Ui.settle();
    DocumentFragment documentFragment =
        (DocumentFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    assertNotNull("the PDF view was not added", documentFragment);
    assertEquals(2, documentFragment.requirePdfFragment().getPageIndex());
    assertEquals(2, activity.documentFragment.pageIndex);
  }

  @Test
  public void survivesRecreation() throws Exception {
    // Built with its own controller instead of ReaderTests.open, so that the same controller can
    // recreate the activity later.
    ActivityController<DocumentViewActivity> controller = Robolectric.buildActivity(DocumentViewActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), DocumentViewActivity.class).putExtra("doc_id", 601)).setup();
    // The document is fetched before the fragment exists, so this polls for it for up to 100
    // settles.
    for (int i = 0; i < 100 && controller.get().documentFragment == null; i++) {
      Ui.settle();
    }
    Ui.settle();
    assertTrue(controller.get().documentFragment instanceof PDFViewFragment);
    // One page forward, from index 0 to 1, which recreation must keep.
    controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
    Ui.settle();

    // Turned (re-created, its first page view destroyed), the reader shows the PDF again, on the same page.
    controller.recreate();
    Ui.settle();
    assertTrue(controller.get().documentFragment instanceof PDFViewFragment);
    assertFalse(controller.get().isFinishing());
    DocumentFragment documentFragment =
        (DocumentFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    // Read from the rebuilt activity's fragment manager, since the fragments from before recreate
    // belong to the destroyed activity.
    assertEquals(1, documentFragment.requirePdfFragment().getPageIndex());
  }
}
