/*
 * Opens the book page of seed title 101, triggers its share menu item through Robolectric's
 * activity shadow, then polls the started activities for a chooser. It then checks the wrapped
 * ACTION_SEND text: the title on the first line and a link ending in the title's id.
 */
package com.solvirel.app.bookpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.solvirel.app.reader0.docs.R;
import launcher.StubServerRule;
import launcher.Ui;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The book page's share option opens the system share sheet with the title and its link. */
@RunWith(RobolectricTestRunner.class)
public class BookPageShareTest {
  @Rule public StubServerRule server = new StubServerRule();


  @Test
  public void shareSendsTheTitleAndItsLink() throws Exception {
    BookPageActivity page = BookPageTests.open();

    // clickMenuItem returns whether the activity handled the item, so false means the share option
    // is absent or ignored.
    assertTrue("share not handled", shadowOf(page).clickMenuItem(R.id.share));
    Intent chooser = null;
    // The chooser may start only after pending work runs, so each of up to five rounds settles
    // first; next skips earlier starts such as the main menu's.
    for (int i = 0; i < 5 && chooser == null; i++) {
      Ui.settle();
      chooser = BookPageTests.next(Intent.ACTION_CHOOSER);
    }
    assertNotNull("no share sheet", chooser);
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    String text = send.getStringExtra(Intent.EXTRA_TEXT);
    assertTrue(text, text.startsWith("The Lantern Keeper\n"));
    // (?s) lets .* cross the newline after the title; the link must be the last line, with http or
    // https, one host, one lowercase segment, and end in 101.
    assertTrue(text, text.matches("(?s).*\nhttps?://[^/]+/[a-z_]+/101"));
  }
}
