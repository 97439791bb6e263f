package com.solvirel.app.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import com.solvirel.api.ApiRequest;
import com.solvirel.api.Endpoint;
import com.solvirel.api.models.ReadingProgress;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import launcher.StubServerRule;
import launcher.Ui;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The reader opens a book from the server in the EPUB view, and page keys turn its pages. */
@RunWith(RobolectricTestRunner.class)
public class DocumentViewActivityTest {
  @Rule public StubServerRule server = new StubServerRule();

  @Test
  public void opensTheBookAndTurnsPages() throws Exception {
    // What ContentOpener's directRead sends.
    DocumentViewActivity activity = ReaderTests.open(101);
    DocumentViewFragment fragment = activity.documentFragment;
    assertNotNull("the book never loaded", fragment);
    Ui.settle();
    assertEquals("The Lantern Keeper", activity.getSupportActionBar().getTitle());

    String first = shadowOf(fragment.readerView.getContentView()).getLastLoadedUrl();
    assertTrue(first, first.endsWith("chapter1.xhtml"));
    String page = new String(Files.readAllBytes(new File(Uri.parse(first).getPath()).toPath()), StandardCharsets.UTF_8);
    assertTrue(page, page.contains("The Lamp Room"));

    activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
    String second = shadowOf(fragment.readerView.getContentView()).getLastLoadedUrl();
    assertTrue(second, second.endsWith("chapter2.xhtml"));
    activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_PAGE_UP));
    assertTrue(shadowOf(fragment.readerView.getContentView()).getLastLoadedUrl().endsWith("chapter1.xhtml"));

    // The menu key toggles the HUD (the toolbar).
    boolean shown = fragment.isHudShowing();
    activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
    assertEquals(!shown, fragment.isHudShowing());
    assertFalse(activity.isFinishing());
  }

  @Test
  public void opensAtThePageItIsHanded() throws Exception {
    // What the book page's reader opener sends with a page to start at (zero-based).
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), DocumentViewActivity.class)
        .putExtra("doc_id", 101).putExtra("jump_to_page_zerobased", 1);
    DocumentViewFragment fragment = ReaderTests.open(intent).documentFragment;
    assertNotNull("the book never loaded", fragment);
    String shown = shadowOf(fragment.readerView.getContentView()).getLastLoadedUrl();
    assertTrue(shown, shown.endsWith("chapter2.xhtml"));
  }

  @Test
  public void opensAtTheKeptPageWhenHandedNone() throws Exception {
    // The server keeps the reader on 101's second page (the server counts pages from 1).
    assertTrue(ApiRequest.from(Endpoint.PostReadingProgress.create(new ReadingProgress(101, 0.75f, 0, 2, null))).execute().isSuccessful());
    // What the book page's "Continue reading" sends for an EPUB book: no page.
    DocumentViewFragment fragment = ReaderTests.open(101).documentFragment;
    assertNotNull("the book never loaded", fragment);
    String shown = shadowOf(fragment.readerView.getContentView()).getLastLoadedUrl();
    assertTrue(shown, shown.endsWith("chapter2.xhtml"));
  }
}
