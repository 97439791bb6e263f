package com.solvirel.app.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import com.solvirel.app.payment.EndOfPreviewActivity;
import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.ui.MainMenuActivity;
import launcher.StubServerRule;
import launcher.Ui;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Turning past the book's last page shows its end of reading with the server's related books; Done leaves the reader; a main menu launch for a title's end of preview shows its related modules. */
@RunWith(RobolectricTestRunner.class)
public class EndOfReadingEpubTest {
  @Rule public StubServerRule server = new StubServerRule();

  @Test
  public void theBooksEndShowsTheEndOfReading() throws Exception {
    DocumentViewActivity activity = ReaderTests.open(101);
    DocumentViewFragment fragment = activity.documentFragment;
    assertNotNull("the book never loaded", fragment);
    Ui.settle();

    // Chapter 2 is the last page; one more turn reaches the end.
    activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
    assertTrue(shadowOf(fragment.readerView.getContentView()).getLastLoadedUrl().endsWith("chapter2.xhtml"));
    assertTrue(activity.getSupportFragmentManager().findFragmentByTag("END_OF_READING") == null);
    activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
    Ui.settle();
    assertNotNull("no end of reading", activity.getSupportFragmentManager().findFragmentByTag("END_OF_READING"));

    View root = activity.getWindow().getDecorView();
    assertNotNull(Ui.waitFor(root, "The End"));
    assertNotNull("the series' next book is not offered", Ui.waitFor(root, "Tides Between"));

    Ui.find(root, "Done").performClick();
    Ui.settle();
    assertTrue(activity.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
  }

  @Test
  public void theLastPagesBannerOpensTheEndOfReading() throws Exception {
    DocumentViewActivity activity = ReaderTests.open(101);
    DocumentViewFragment fragment = activity.documentFragment;
    assertNotNull("the book never loaded", fragment);
    Ui.settle();
    View root = activity.getWindow().getDecorView();
    assertNull("banner before the last page", Ui.find(root, "You finished this title"));

    activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
    assertNotNull("no banner on the last page", Ui.find(root, "You finished this title"));
    fragment.endOfReadingBanner.clickableLayout.performClick();
    Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
    assertEquals(EndOfReadingActivity.class.getName(), started.getComponent().getClassName());
    assertEquals(101, started.getIntExtra("doc_id", 0));

    EndOfReadingActivity end = Robolectric.buildActivity(EndOfReadingActivity.class, started).setup().get();
    assertNotNull("the series' next book is not offered",
        Ui.waitFor(end.getWindow().getDecorView(), "Tides Between"));
    // Opened on its own it offers Done; the share button is its form inside the bottom sheet.
    assertNotNull(Ui.find(end.getWindow().getDecorView(), "Done"));
    assertNull("a share button that does nothing here", Ui.find(end.getWindow().getDecorView(), "Share"));
  }

  /** With the server unreachable the end of reading says so, above its Done button; Try again, with the server back, shows the related books. */
  @Test
  public void anUnreachableServerShowsOfflineAndTryAgainLoads() throws Exception {
    StubServerRule.unreachable();
    EndOfReadingActivity end = Robolectric.buildActivity(EndOfReadingActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), EndOfReadingActivity.class).putExtra("doc_id", 101)).setup().get();
    View root = end.getWindow().getDecorView();
    assertNotNull("no offline state", Ui.waitFor(root, "You're offline"));
    Ui.settle();
    assertTrue("the offline state has no room", end.findViewById(R.id.contentState).getHeight() > 0);
    assertTrue("the Done button has no room", end.findViewById(R.id.buttonReturn).getHeight() > 0);

    server.reachable();
    Ui.find(root, "Try again").performClick();
    assertNotNull("no related books after trying again", Ui.waitFor(root, "Tides Between"));
  }

  /** The main menu, launched with a title's end_of_preview_doc_id, opens its end of preview: the server's modules related to the title. */
  @Test
  public void mainMenuOpensTheEndOfPreviewWithItsRelatedModules() throws Exception {
    Intent launch = new Intent(RuntimeEnvironment.getApplication(), MainMenuActivity.class).putExtra("end_of_preview_doc_id", 101);
    MainMenuActivity main = Robolectric.buildActivity(MainMenuActivity.class, launch).setup().get();
    Ui.settle();
    Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
    // The main menu's update check may start its broadcast dialog first.
    if (!EndOfPreviewActivity.class.getName().equals(started.getComponent().getClassName())) {
      started = shadowOf(main).getNextStartedActivityForResult().intent;
    }
    assertEquals(EndOfPreviewActivity.class.getName(), started.getComponent().getClassName());

    EndOfPreviewActivity end = Robolectric.buildActivity(EndOfPreviewActivity.class, started).setup().get();
    View root = end.getWindow().getDecorView();
    assertNotNull("no series module", Ui.waitFor(root, "More in Harbor Lights"));
    assertNotNull(Ui.find(root, "Tides Between"));
  }
}
