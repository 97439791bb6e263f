/*
 * Checks that a finger on the reader's HUD holds off its scheduled hide, and that the hide
 * countdown starts over when the finger lifts. The test drives the main looper's clock with
 * ShadowLooper and compares it against fragment.hudTimeoutMs.
 */
package com.solvirel.app.viewer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.ViewGroup;
import java.util.concurrent.TimeUnit;
import launcher.StubServerRule;
import launcher.Ui;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The reader's HUD stays up while a finger is on it and hides its timeout after the touch ends. */
@RunWith(RobolectricTestRunner.class)
public class ReaderHudTouchTest {
  @Rule public StubServerRule server = new StubServerRule();

  @Test
  public void theHudStaysUpWhileTouched() throws Exception {
    DocumentViewActivity activity = ReaderTests.open(101);
    DocumentViewFragment fragment = activity.documentFragment;
    assertNotNull("the book never loaded", fragment);
    Ui.settle();
    // Touches go to the HUD's parent container rather than to bottomHud itself.
    ViewGroup hud = (ViewGroup) fragment.bottomHud.getParent();

    fragment.showHud();
    fragment.scheduleHudTimeout();
    ReaderTests.touch(hud, MotionEvent.ACTION_DOWN, 10f, 10f);
    // idleMainLooper moves Robolectric's clock forward and runs every task due by then, so the
    // scheduled hide gets its chance while the finger is still down.
    ShadowLooper.idleMainLooper(fragment.hudTimeoutMs + 500, TimeUnit.MILLISECONDS);
    assertTrue("the HUD hid under the finger", fragment.isHudShowing());

    ReaderTests.touch(hud, MotionEvent.ACTION_UP, 10f, 10f);
    // Half a timeout after the release, 1.5 timeouts plus 500 ms have passed since
    // scheduleHudTimeout, yet the HUD must still show. This proves the countdown restarted at the
    // up event.
    ShadowLooper.idleMainLooper(fragment.hudTimeoutMs / 2, TimeUnit.MILLISECONDS);
    assertTrue(fragment.isHudShowing());
    ShadowLooper.idleMainLooper(fragment.hudTimeoutMs, TimeUnit.MILLISECONDS);
    assertFalse("the HUD stays up after the touch", fragment.isHudShowing());
  }
}
