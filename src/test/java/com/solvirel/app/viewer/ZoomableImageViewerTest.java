package com.solvirel.app.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import launcher.StubServerRule;
import launcher.Ui;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The image viewer opened as the reader's image tap opens it (the image's url and the
 * on-screen rect it was tapped in) loads the picture from the server and zooms it out to full
 * size; Back zooms it back into its rect and closes the viewer. The reader's tap handler lives in
 * external/epubviewer/impl (another area), so the test starts the viewer with its intent.
 */
@RunWith(RobolectricTestRunner.class)
public class ZoomableImageViewerTest {
  @Rule public StubServerRule server = new StubServerRule();

  @Test
  public void tappedImageZoomsInAndBackClosesTheViewer() throws Exception {
    Intent tap = new Intent(RuntimeEnvironment.getApplication(), ZoomableImageViewer.class)
        .putExtra("url", "http://" + server.host + "/images/d101.png")
        .putExtra("left", 40).putExtra("top", 120).putExtra("right", 100).putExtra("bottom", 200);
    ZoomableImageViewer viewer = Robolectric.buildActivity(ZoomableImageViewer.class, tap).setup().get();

    for (int i = 0; i < 5 && viewer.photoView.getVisibility() != View.VISIBLE; i++) {
      Ui.settle();
    }
    assertEquals(View.VISIBLE, viewer.photoView.getVisibility());
    assertTrue(viewer.photoView.getDrawable() instanceof BitmapDrawable);
    assertEquals(60, ((BitmapDrawable) viewer.photoView.getDrawable()).getBitmap().getWidth());
    assertNotNull(viewer.zoomView.getDrawable());

    viewer.getOnBackPressedDispatcher().onBackPressed();
    Ui.settle();
    assertEquals(View.GONE, viewer.photoView.getVisibility());
    assertTrue(viewer.isFinishing());
  }
}
