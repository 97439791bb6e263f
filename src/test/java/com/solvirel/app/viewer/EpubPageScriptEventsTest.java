/*
 * Drives the EPUB reader's script bridge directly in place of the page's JavaScript. It fetches
 * the object the WebView registered under "EpubViewerListener" and calls its highlight,
 * selected-text, bookmark and image-tap callbacks. It then checks the reader's HUD, the selection
 * flow, the reader status and the image viewer that gets started. Ui.settle() after each call lets
 * the main looper deliver what the bridge posts before anything is asserted.
 */
package com.solvirel.app.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.solvirel.external.epubviewer.SelectionState;
import com.solvirel.external.epubviewer.impl.EpubViewerControllerListener;
import launcher.StubServerRule;
import launcher.Ui;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * What the page's script reports through the EPUB view's bridge reaches the reader: a
 * highlight tap selects it and brings up the HUD, an image tap opens the image zoomed, the
 * selected text and the page's bookmarks are kept in the reader's status.
 */
@RunWith(RobolectricTestRunner.class)
public class EpubPageScriptEventsTest {
  @Rule public StubServerRule server = new StubServerRule();

  @Test
  public void pageScriptEventsReachTheReader() throws Exception {
    DocumentViewActivity activity = ReaderTests.open(101);
    DocumentViewFragment fragment = activity.documentFragment;
    assertNotNull("the book never loaded", fragment);
    Ui.settle();
    // Robolectric's shadow WebView keeps each object passed to addJavascriptInterface by its name,
    // so the bridge is read back from it; null means the page never got one.
    EpubViewerControllerListener bridge = (EpubViewerControllerListener)
        shadowOf(fragment.readerView.getContentView()).getJavascriptInterface("EpubViewerListener");
    assertNotNull("no script bridge on the page", bridge);

    // The HUD is hidden first, so the next assertion can only pass if the highlight tap itself
    // brought the HUD up.
    fragment.hideHud();
    bridge.tapHighlight("7");
    Ui.settle();
    assertTrue("a highlight tap does not bring up the HUD", fragment.isHudShowing());
    assertEquals(new SelectionState.HighlightSelected(7), bridge.getSelectionFlow().getValue());
    // A tap beside every highlight leaves selection mode.
    bridge.tapHighlight(null);
    Ui.settle();
    assertFalse(bridge.getSelectionFlow().getValue().isInSelectionMode());

    bridge.getSelectedText("the harbour lights");
    bridge.getVisibleBookmarks("[3]");
    Ui.settle();
    assertEquals("the harbour lights", fragment.viewerController.getReaderStatus().getSelectedText());
    assertEquals("[3]", fragment.viewerController.getReaderStatus().getVisibleBookmarks());

    // Pixels per dp. At 320 dpi this is 2.0, so the image at x 10, y 20, height 50 is expected at
    // left 20 and bottom 40 + 100 = 140. Each term is truncated to int on its own before the two
    // are summed.
    float density = activity.getResources().getDisplayMetrics().densityDpi / 160f;
    bridge.tapImage("{\"url\":\"images/map.png\",\"x\":10,\"y\":20,\"width\":100,\"height\":50}");
    Ui.settle();
    Intent started = shadowOf(activity).getNextStartedActivity();
    assertNotNull("an image tap opens nothing", started);
    assertEquals(ZoomableImageViewer.class.getName(), started.getComponent().getClassName());
    assertEquals("images/map.png", started.getStringExtra("url"));
    assertEquals((int) (10 * density), started.getIntExtra("left", -1));
    assertEquals((int) (20 * density) + (int) (50 * density), started.getIntExtra("bottom", -1));
  }
}
