package com.solvirel.app.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import com.solvirel.app.globalnav.GlobalNav;
import com.solvirel.app.ui.MainMenuActivity;
import java.util.Collections;
import launcher.StubServerRule;
import launcher.Ui;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The library's "Available soon" line (a saved title not released yet) opens the
 * available-soon page, which shows those titles in a carousel above the audiobook feed.
 */
@RunWith(RobolectricTestRunner.class)
public class AvailableSoonActivityTest {
  @Rule public StubServerRule server = new StubServerRule();

  /** The main menu started on its library tab, the seed reader signed in. */
  static MainMenuActivity openLibrary() {
    StubServerRule.signIn();
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainMenuActivity.class)
        .putExtra("ARG_SELECTED_TAB", GlobalNav.Tab.LIBRARY.name());
    return Robolectric.buildActivity(MainMenuActivity.class, intent).setup().get();
  }

  /** Taps the library's "Available soon" line; the page it starts. */
  static Intent tapAvailableSoon(MainMenuActivity main) throws InterruptedException {
    View line = Ui.waitFor(main.getWindow().getDecorView(), "Available soon: 1");
    assertNotNull("no available-soon line", line);
    ((View) line.getParent().getParent()).performClick();
    return shadowOf(main).getNextStartedActivityForResult().intent;
  }

  @Test
  public void availableSoonLineOpensThePageOfThoseTitles() throws Exception {
    Intent page = tapAvailableSoon(openLibrary());
    assertEquals(Collections.singletonList(105), page.getIntegerArrayListExtra("documents"));
    AvailableSoonActivity activity = Robolectric.buildActivity(AvailableSoonActivity.class, page).setup().get();
    View root = activity.getWindow().getDecorView();
    assertNotNull(Ui.waitFor(root, "Available when your next unlock arrives"));
    assertNotNull(Ui.find(root, "Winter Crossing"));
    assertNotNull(Ui.find(root, "History"));
  }
}
