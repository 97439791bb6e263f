/*
 * Launches the promo drawer on its own through SingleFragmentActivity. It checks that the drawer's
 * rounded frame rounds its top side and that the close button finishes the host activity.
 */
package com.solvirel.presentation.document.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.util.SingleFragmentActivity;
import component.RoundedFrameLayout;
import launcher.Ui;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The document feedback promo drawer rounds its top corners on a phone; its X closes it. */
@RunWith(RobolectricTestRunner.class)
public class DocumentFeedbackPromoDrawerFragmentTest {

  @Test
  public void roundsTheTopAndClosesOnX() throws Exception {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleFragmentActivity.class)
        .putExtra("fragmentClass", DocumentFeedbackPromoDrawerFragment.class.getName());
    Activity activity = Robolectric.buildActivity(SingleFragmentActivity.class, intent).setup().get();
    Ui.settle();

    RoundedFrameLayout frame = activity.findViewById(R.id.frameLayout);
    assertEquals("top", frame.getSide());
    // This is checked before the click so that the later isFinishing assertion shows the close
    // button finished the activity, not setup.
    assertFalse(activity.isFinishing());
    activity.findViewById(R.id.closeButton).performClick();
    Ui.settle();
    assertTrue(activity.isFinishing());
  }
}
