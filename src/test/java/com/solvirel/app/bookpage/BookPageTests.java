package com.solvirel.app.bookpage;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.solvirel.app.ui.MainMenuActivity;
import com.solvirel.app.ui.ContentOpener;
import com.solvirel.api.models.Document;
import launcher.Ui;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/** Opens a title's book page as the app does, from the main menu through ContentOpener. */
public final class BookPageTests {
  private BookPageTests() {}

  /** The next started activity of this class or action, past what started before (the main menu's update check, ...). */
  public static Intent next(String name) {
    ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
    Intent next = app.getNextStartedActivity();
    while (next != null && !name.equals(next.getAction())
        && (next.getComponent() == null || !name.equals(next.getComponent().getClassName()))) {
      next = app.getNextStartedActivity();
    }
    return next;
  }

  /** The book page of the seed's title 101, once its title shows. */
  public static BookPageActivity open() throws InterruptedException {
    return open(101, "The Lantern Keeper");
  }

  /** The book page of the seed's title {@code id}, once its title shows. */
  public static BookPageActivity open(int id, String title) throws InterruptedException {
    return open(new Document(id), title);
  }

  /** The book page of document (a list hands over the document it shows), once its title shows. */
  public static BookPageActivity open(Document document, String title) throws InterruptedException {
    MainMenuActivity main = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
    ContentOpener.Builder.from(main).document(document).open();
    Intent bookPage = next(BookPageActivity.class.getName());
    assertNotNull("no book page started", bookPage);
    BookPageActivity page = Robolectric.buildActivity(BookPageActivity.class, bookPage).setup().get();
    assertNotNull("title", Ui.waitFor(page.getWindow().getDecorView(), title));
    return page;
  }
}
