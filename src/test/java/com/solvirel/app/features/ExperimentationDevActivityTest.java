/*
 * Robolectric test that stores a variant in the ab_tests preferences and walks from the dev
 * settings list to the Data category. It presses the action button of the Experimentation row and
 * builds the experimentation screen from the recorded intent. That screen must list home_layout
 * with the stored two_rows value, and pressing Done must finish it. The screen is searched with
 * the node helpers rather than the view helpers used on the earlier pages.
 */
package com.solvirel.app.features;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import com.solvirel.presentation.dev.experimentation.ExperimentationDevActivity;
import launcher.Ui;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The dev settings' Data page opens the experimentation screen, listing each A/B test's variant. */
@RunWith(RobolectricTestRunner.class)
public class ExperimentationDevActivityTest {
  @Test
  public void experimentationScreenShowsTheAssignedVariants() throws Exception {
    // The variant the AB tests sync job saved for home_layout.
    RuntimeEnvironment.getApplication().getSharedPreferences("ab_tests", Context.MODE_PRIVATE)
        .edit().putString("home_layout", "two_rows").commit();

    Activity list = Robolectric.buildActivity(DevFeaturesCategoryListActivity.class).setup().get();
    // The Data label is found by its text, and the click goes to its parent, the whole row.
    View data = Ui.waitFor(list.getWindow().getDecorView(), "Data");
    assertNotNull(data);
    ((View) data.getParent()).performClick();
    Ui.settle();
    Intent open = shadowOf(list).getNextStartedActivity();
    Activity category = Robolectric.buildActivity(DevFeaturesCategoryActivity.class, open).setup().get();

    View title = Ui.waitFor(category.getWindow().getDecorView(), "Experimentation");
    assertNotNull(title);
    // The action button is searched among the title's siblings in the same row.
    clickButton((ViewGroup) title.getParent());
    Intent next = shadowOf(category).getNextStartedActivity();
    assertNotNull(next);
    assertEquals(ExperimentationDevActivity.class.getName(), next.getComponent().getClassName());

    // Like every page in this flow, the experimentation screen is built by hand from the recorded
    // intent.
    Activity screen = Robolectric.buildActivity(ExperimentationDevActivity.class, next).setup().get();
    View root = screen.getWindow().getDecorView();
    assertNotNull(Ui.waitForNode(root, "home_layout"));
    // two_rows must be the value written to ab_tests at the start of the test.
    assertNotNull(Ui.findNode(root, "two_rows"));
    Ui.clickNode(root, "Done");
    Ui.settle();
    // isFinishing turns true once finish() has been called, which pressing Done must cause.
    assertTrue(screen.isFinishing());
  }

  /** Taps the action button of a dev feature row. */
  private static void clickButton(ViewGroup row) {
    for (int i = 0; i < row.getChildCount(); i++) {
      // Hidden buttons are skipped, so only the first visible Button among the row's direct
      // children is pressed.
      if (row.getChildAt(i) instanceof Button && row.getChildAt(i).getVisibility() == View.VISIBLE) {
        row.getChildAt(i).performClick();
        return;
      }
    }
    throw new AssertionError("no action button in the row");
  }
}
