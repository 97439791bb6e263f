/*
 * Robolectric test that loads the home feed, scrolls the module list to the interest_list row and
 * searches the view tree for the CategoriesCarouselView in it. It checks the pill count and
 * labels, drains earlier activity starts, clicks the Travel pill and reads the interest id from
 * the intent that click records. find walks the tree depth-first and returns the first carousel it
 * meets.
 */
package com.solvirel.app.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import com.solvirel.app.discover_modules.interests_carousel.CategoriesCarouselView;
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
import org.robolectric.shadows.ShadowApplication;
import unnamed.DiscoverModule;
import unnamed.ModulesAdapter;

/**
 * The home feed's interests row shows the server's interests as pills of a
 * CategoriesCarouselView; a tap on a pill opens that interest's page.
 */
@RunWith(RobolectricTestRunner.class)
public class InterestsCarouselTest {
  @Rule public StubServerRule server = new StubServerRule();

  @Test
  public void homeShowsInterestPillsInTheCarousel() throws Exception {
    MainMenuActivity activity = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
    View root = activity.getWindow().getDecorView();
    // Waiting for River Towns lets the feed load before the adapter is asked for positions.
    assertNotNull(Ui.waitFor(root, "River Towns"));

    RecyclerView list = root.findViewById(R.id.moduleList);
    // indexOfType gives the adapter position of the interest_list module. Its row must be scrolled
    // into view before its views exist.
    int row = ((ModulesAdapter) list.getAdapter()).indexOfType(DiscoverModule.Type.interest_list);
    list.scrollToPosition(row);
    Ui.settle();

    assertNotNull(Ui.find(root, "Explore interests"));
    // The search starts at the window root, so if several carousels were laid out, the first in
    // child order would be taken.
    CategoriesCarouselView carousel = find(root);
    assertNotNull(carousel);
    // Exactly four pills are expected from the interests the stub server provides.
    assertEquals(4, carousel.getItemCount());
    assertNotNull(Ui.find(carousel, "Fiction"));
    View travel = Ui.find(carousel, "Travel");
    assertNotNull(travel);

    ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
    // Drains the activity starts recorded while the home opened, so the next intent comes from the
    // pill click.
    while (app.getNextStartedActivity() != null) { }
    travel.performClick();
    Intent next = app.getNextStartedActivity();
    assertNotNull("no interest page started", next);
    // The Travel pill must carry interest id 4; -1 is what getIntExtra gives when the extra is
    // missing.
    assertEquals(4, next.getIntExtra("interest_id", -1));
  }

  /**
   * Returns the view itself if it is a carousel. Otherwise it recurses into each child in order
   * and returns the first match, or null when the subtree has none.
   */
  private static CategoriesCarouselView find(View view) {
    if (view instanceof CategoriesCarouselView) return (CategoriesCarouselView) view;
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        CategoriesCarouselView found = find(group.getChildAt(i));
        if (found != null) return found;
      }
    }
    return null;
  }
}
