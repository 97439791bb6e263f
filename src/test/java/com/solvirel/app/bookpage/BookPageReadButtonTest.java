package com.solvirel.app.bookpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.solvirel.app.reader0.docs.R;
import com.solvirel.api.models.Document;
import com.solvirel.app.ui.ContentOpener;
import com.solvirel.app.ui.MainMenuActivity;
import com.solvirel.app.viewer.DocumentViewActivity;
import launcher.StubServerRule;
import launcher.Ui;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/** Job 14: the book page's read button (OpenReaderAction) opens the title in the reader. */
@RunWith(RobolectricTestRunner.class)
public class BookPageReadButtonTest {
  @Rule public StubServerRule server = new StubServerRule();

  private static Intent next(String className) {
    ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
    Intent next = app.getNextStartedActivity();
    // Skips what started before (the main menu's update check, ...).
    while (next != null && !className.equals(next.getComponent().getClassName())) {
      next = app.getNextStartedActivity();
    }
    return next;
  }

  @Test
  public void readButtonOpensTheReader() throws Exception {
    MainMenuActivity main = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
    ContentOpener.Builder.from(main).document(new Document(101)).open();
    Intent bookPage = next(BookPageActivity.class.getName());
    assertNotNull("no book page started", bookPage);

    BookPageActivity page = Robolectric.buildActivity(BookPageActivity.class, bookPage).setup().get();
    View root = page.getWindow().getDecorView();
    assertNotNull("title", Ui.waitFor(root, "The Lantern Keeper"));
    // "Continue reading" once the seed reader's progress is known, "Read now" before.
    TextView read = root.findViewById(R.id.bookPagePrimaryCTA);
    for (int i = 0; i < 3 && Ui.waitFor(root, "Continue reading") == null && Ui.find(root, "Read now") == null; i++) {
      Ui.settle();
    }
    String text = read.getText().toString();
    assertTrue(text, text.equals("Continue reading") || text.equals("Read now"));
    read.performClick();
    Ui.settle();

    Intent reader = next(DocumentViewActivity.class.getName());
    assertNotNull("the reader did not open", reader);
    assertEquals(101, reader.getIntExtra("doc_id", 0));
  }
}
