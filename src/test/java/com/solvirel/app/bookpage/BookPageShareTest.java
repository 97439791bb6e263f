package com.solvirel.app.bookpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import com.solvirel.api.models.Document;
import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.ui.ContentOpener;
import com.solvirel.app.ui.MainMenuActivity;
import launcher.StubServerRule;
import launcher.Ui;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/** Job 16: the book page's share option opens the system share sheet with the title and its link. */
@RunWith(RobolectricTestRunner.class)
public class BookPageShareTest {
  @Rule public StubServerRule server = new StubServerRule();

  private static Intent next(String action) {
    ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
    Intent next = app.getNextStartedActivity();
    // Skips what started before (the main menu's update check, ...).
    while (next != null && !action.equals(next.getAction())
        && (next.getComponent() == null || !action.equals(next.getComponent().getClassName()))) {
      next = app.getNextStartedActivity();
    }
    return next;
  }

  @Test
  public void shareSendsTheTitleAndItsLink() throws Exception {
    MainMenuActivity main = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
    ContentOpener.Builder.from(main).document(new Document(101)).open();
    Intent bookPage = next(BookPageActivity.class.getName());
    assertNotNull("no book page started", bookPage);
    BookPageActivity page = Robolectric.buildActivity(BookPageActivity.class, bookPage).setup().get();
    View root = page.getWindow().getDecorView();
    assertNotNull("title", Ui.waitFor(root, "The Lantern Keeper"));

    assertTrue("share not handled", shadowOf(page).clickMenuItem(R.id.share));
    Intent chooser = null;
    for (int i = 0; i < 5 && chooser == null; i++) {
      Ui.settle();
      chooser = next(Intent.ACTION_CHOOSER);
    }
    assertNotNull("no share sheet", chooser);
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    String text = send.getStringExtra(Intent.EXTRA_TEXT);
    assertTrue(text, text.startsWith("The Lantern Keeper\n"));
    assertTrue(text, text.matches("(?s).*\nhttps?://[^/]+/[a-z_]+/101"));
  }
}
