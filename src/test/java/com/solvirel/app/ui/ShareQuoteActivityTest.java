/*
 * Starts ShareQuoteActivity with a quote_text extra and checks, in order, the action bar title,
 * the fragment in the solvirel_content container with the quote passed on in its arguments, and
 * that clicking the home item makes the activity finish.
 */
package com.solvirel.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import androidx.fragment.app.Fragment;
import com.solvirel.app.reader0.docs.R;
import com.solvirel.presentation.share_quote.ShareQuotePagerFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The share-quote screen is titled, hands its extras to the pager it hosts, and its X closes it. */
@RunWith(RobolectricTestRunner.class)
public class ShareQuoteActivityTest {

  @Test
  public void hostsThePagerWithItsExtrasAndClosesOnX() {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareQuoteActivity.class)
        .putExtra("quote_text", "It was the best of times");
    ShareQuoteActivity activity = Robolectric.buildActivity(ShareQuoteActivity.class, intent).setup().get();
    assertEquals("Share quote", activity.getSupportActionBar().getTitle().toString());

    Fragment pager = activity.getSupportFragmentManager().findFragmentById(R.id.solvirel_content);
    assertTrue(pager instanceof ShareQuotePagerFragment);
    assertEquals("It was the best of times", pager.requireArguments().getString("quote_text"));

    assertFalse(activity.isFinishing());
    // android.R.id.home is the id the action bar's up button reports; clickMenuItem gives back
    // whether the activity handled the selection, and the next line checks that handling it
    // finished the activity.
    assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
    assertTrue(activity.isFinishing());
  }
}
