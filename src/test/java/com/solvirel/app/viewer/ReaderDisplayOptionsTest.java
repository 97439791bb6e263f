/*
 * Opens book 101, shows the display options from the reader's menu, and picks radio buttons by
 * their labels. The 150% size must reach the content view's text zoom, and the Night theme must
 * reach the bottom HUD. Both choices stay checked after the theme change. Back then hides the
 * options panel without finishing the activity.
 */
package com.solvirel.app.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import com.solvirel.app.reader0.docs.R;
import launcher.StubServerRule;
import launcher.Ui;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import unnamed.ThemeData;

/** The reader's display options (from its menu) change the text size and the page theme. */
@RunWith(RobolectricTestRunner.class)
public class ReaderDisplayOptionsTest {
  @Rule public StubServerRule server = new StubServerRule();

  /**
   * Searches the view tree depth first for a RadioButton whose text equals label. It returns the
   * first match in child order, or null if there is none; contentEquals compares the characters of
   * any CharSequence.
   */
  private static RadioButton choice(View root, String label) {
    if (root instanceof RadioButton && label.contentEquals(((RadioButton) root).getText())) {
      return (RadioButton) root;
    }
    if (root instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
        RadioButton found = choice(((ViewGroup) root).getChildAt(i), label);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  @Test
  public void displayOptionsChangeTextSizeAndTheme() throws Exception {
    DocumentViewActivity activity = ReaderTests.open(101);
    DocumentViewFragment fragment = activity.documentFragment;
    assertNotNull("the book never loaded", fragment);
    Ui.settle();

    assertTrue(shadowOf(activity).clickMenuItem(R.id.reader_menu_display_options));
    Ui.settle();
    assertEquals(View.VISIBLE, fragment.displayOptionsView.getVisibility());

    RadioButton large = choice(fragment.displayOptionsView, "150%");
    assertNotNull("no 150% text size", large);
    large.performClick();
    Ui.settle();
    // The 150% choice becomes a WebSettings text zoom of 150 on the reader's content view.
    assertEquals(150, fragment.readerView.getContentView().getSettings().getTextZoom());

    RadioButton night = choice(fragment.displayOptionsView, "Night");
    assertNotNull("no night theme", night);
    night.performClick();
    Ui.settle();
    assertSame(ThemeData.NIGHT, fragment.bottomHud.getTheme());
    // Both buttons are looked up again after the theme change, so these checks show that picking
    // Night did not clear the 150% size.
    assertTrue(choice(fragment.displayOptionsView, "Night").isChecked());
    assertTrue(choice(fragment.displayOptionsView, "150%").isChecked());

    // Back closes the options and keeps the reader open.
    activity.getOnBackPressedDispatcher().onBackPressed();
    Ui.settle();
    // GONE rather than INVISIBLE is expected once Back has closed the options.
    assertEquals(View.GONE, fragment.displayOptionsView.getVisibility());
    assertFalse("back with the options open closed the reader", activity.isFinishing());
  }
}
