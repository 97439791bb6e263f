/*
 * Robolectric test that opens the dev settings category list, clicks the Features row, builds the
 * category page from the intent that click recorded, and toggles the switch in the Always show app
 * intro row. The setting is read from DevSettings.Features right before and right after the click,
 * with no settle between, so the switch must write it during the click.
 */
package com.solvirel.app.features;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.SwitchCompat;
import launcher.Ui;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The dev settings list their categories; a category's page sets DevSettings' features. */
@RunWith(RobolectricTestRunner.class)
public class DevFeaturesActivityTest {
  @Test
  public void aCategorysSwitchTurnsItsDevSettingOn() throws Exception {
    Activity list = Robolectric.buildActivity(DevFeaturesCategoryListActivity.class).setup().get();
    View features = Ui.waitFor(list.getWindow().getDecorView(), "Features");
    assertNotNull(features);
    ((View) features.getParent()).performClick();
    Ui.settle();

    // The click is recorded on the list activity's shadow, and the category page is built from
    // that intent by hand.
    Intent open = shadowOf(list).getNextStartedActivity();
    assertNotNull(open);
    assertEquals(DevFeaturesCategoryActivity.class.getName(), open.getComponent().getClassName());
    Activity category = Robolectric.buildActivity(DevFeaturesCategoryActivity.class, open).setup().get();

    View title = Ui.waitFor(category.getWindow().getDecorView(), "Always show app intro");
    assertNotNull(title);
    // The setting must start off, or the later true check would not show the switch changed
    // anything.
    assertFalse(DevSettings.Features.INSTANCE.getAlwaysShowAppIntro().isOn());
    SwitchCompat toggle = findSwitch((ViewGroup) title.getParent());
    toggle.performClick();
    assertTrue(DevSettings.Features.INSTANCE.getAlwaysShowAppIntro().isOn());
  }

  /**
   * Returns the first direct child that is a SwitchCompat. Nested views are not searched, and a
   * row without one fails the test with an AssertionError.
   */
  private static SwitchCompat findSwitch(ViewGroup row) {
    for (int i = 0; i < row.getChildCount(); i++) {
      if (row.getChildAt(i) instanceof SwitchCompat) {
        return (SwitchCompat) row.getChildAt(i);
      }
    }
    throw new AssertionError("no switch in the row");
  }
}
