/*
 * Checks that library filters reach the library tab from two sources: the ARG_APPLY_FILTERS extra
 * on the main menu's intent, and the result the available-soon page returns. Titles are looked for
 * and looked past by their text through Ui, so the tests depend on which seeded titles are
 * downloaded, saved or released. The find helper walks fragments and their child fragments depth
 * first to reach the page's fragment.
 */
package com.solvirel.app.library;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import com.solvirel.app.globalnav.GlobalNav;
import com.solvirel.app.ui.MainMenuActivity;
import filters.LibraryFilter;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import launcher.StubServerRule;
import launcher.Ui;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The library tab's filters as the app hands them to it. */
@RunWith(RobolectricTestRunner.class)
public class LibraryFiltersTest {
  @Rule public StubServerRule server = new StubServerRule();

  /** Opened as the downloads notification opens it, the library lists only the downloaded titles. */
  @Test
  public void downloadsFilterFromTheIntentKeepsTheDownloadedTitles() throws Exception {
    StubServerRule.signIn();
    File downloads = new File(RuntimeEnvironment.getApplication().getFilesDir(), "downloads");
    downloads.mkdirs();
    // Only id 101 gets a file, so with the downloaded filter every other saved title should drop
    // out.
    Files.write(new File(downloads, "101").toPath(), new byte[] {1});

    Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainMenuActivity.class)
        .putExtra("ARG_SELECTED_TAB", GlobalNav.Tab.LIBRARY.name())
        .putExtra("ARG_APPLY_FILTERS", new ArrayList<>(Collections.singletonList(LibraryFilter.DOWNLOADED)));
    MainMenuActivity activity = Robolectric.buildActivity(MainMenuActivity.class, intent).setup().get();
    View root = activity.getWindow().getDecorView();
    assertNotNull(Ui.waitFor(root, "The Lantern Keeper"));
    // Settles again after the kept title shows, so a title the filter drops has had time to leave
    // before its absence is checked.
    Ui.settle();
    assertNull(Ui.find(root, "Quiet Science"));
  }

  /**
   * The available-soon page opened from the library's "Available soon" line answers with the
   * available-soon filter; the library hears it and keeps only those titles (none is released, so
   * the released saved titles go).
   */
  @Test
  public void availableSoonPageAnswerFiltersTheLibrary() throws Exception {
    // The helpers open the library and tap its "Available soon" line, returning the intent that
    // tap started.
    MainMenuActivity activity = AvailableSoonActivityTest.openLibrary();
    Intent page = AvailableSoonActivityTest.tapAvailableSoon(activity);
    View root = activity.getWindow().getDecorView();
    // Before the page answers, the released saved title is still listed.
    assertNotNull(Ui.find(root, "The Lantern Keeper"));

    // Robolectric only records the started intent, so the page is built from it by hand.
    AvailableSoonActivity soon = Robolectric.buildActivity(AvailableSoonActivity.class, page).setup().get();
    find(soon.getSupportFragmentManager(), AvailableSoonFragment.class)
        .launchLibrary(new ArrayList<>(Collections.singletonList(LibraryFilter.AVAILABLE_SOON)));
    // Hands the page's result code and intent back to the main menu as if the page had finished,
    // since built activities do not pass results to each other here.
    shadowOf(activity).receiveResult(page, shadowOf(soon).getResultCode(), shadowOf(soon).getResultIntent());
    Ui.settle();
    assertNull(Ui.find(root, "The Lantern Keeper"));
  }

  /**
   * Depth-first search over fragments and their child managers; returns the first fragment of the
   * type or null when none is attached.
   */
  private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
    for (Fragment f : fm.getFragments()) {
      if (type.isInstance(f)) return type.cast(f);
      T child = find(f.getChildFragmentManager(), type);
      if (child != null) return child;
    }
    return null;
  }
}
