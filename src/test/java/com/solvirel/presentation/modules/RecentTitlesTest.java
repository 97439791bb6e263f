package com.solvirel.presentation.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.PixelFormat;
import android.view.MenuItem;
import android.view.View;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import com.solvirel.api.ApiClient;
import com.solvirel.api.Endpoint;
import com.solvirel.app.bookpage.BookPageActivity;
import com.solvirel.app.bookpage.BookPageTests;
import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.ui.MainMenuActivity;
import launcher.StubServerRule;
import launcher.Ui;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The library tab's History page lists the titles the reader opened; a series title's book page lists its series. */
@RunWith(RobolectricTestRunner.class)
public class RecentTitlesTest {
  @Rule public StubServerRule server = new StubServerRule();

  @Test
  public void historyPageListsTheTitlesTheReaderOpened() throws Exception {
    StubServerRule.signIn();
    // What the reader posts when it opens a title (the seed's history already holds River Towns).
    assertTrue(ApiClient.INSTANCE.post(Endpoint.UpdateRecentTitles.create(102)).execute().isSuccessful());

    MainMenuActivity activity = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
    activity.findViewById(R.id.globalNavLibrary).performClick();
    View root = activity.getWindow().getDecorView();
    View historyTab = Ui.waitFor(root, "History");
    assertNotNull(historyTab);
    ((View) historyTab.getParent()).performClick();
    Ui.settle();

    RecentTitlesFragment history = find(activity.getSupportFragmentManager());
    assertNotNull(history);
    assertNotNull(Ui.waitFor(history.getView(), "Tides Between"));
    assertNotNull(Ui.find(history.getView(), "River Towns"));

    // The page's search item keeps the titles holding the query.
    MenuItem search = shadowOf(activity).getOptionsMenu().findItem(R.id.search);
    search.expandActionView();
    ((SearchView) search.getActionView()).setQuery("tides", true);
    Ui.settle();
    assertNotNull(Ui.find(history.getView(), "Tides Between"));
    assertNull(Ui.find(history.getView(), "River Towns"));
  }

  /** A series title's "See titles" opens the series' list of titles from the server over the page. */
  @Test
  public void seeTitlesListsTheSeries() throws Exception {
    BookPageActivity page = BookPageTests.open();
    Ui.waitFor(page.getWindow().getDecorView(), "See titles").performClick();
    Ui.settle();

    SeriesListFragment series = null;
    for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
      if (fragment instanceof SeriesListFragment) {
        series = (SeriesListFragment) fragment;
      }
    }
    assertNotNull("no series list", series);
    assertNotNull(Ui.waitFor(series.getView(), "The Lantern Keeper"));
    assertNotNull(Ui.find(series.getView(), "Tides Between"));
    // The list covers the page it is laid over, and takes the taps on it.
    assertEquals(PixelFormat.OPAQUE, series.getView().getBackground().getOpacity());
    assertTrue(series.getView().isClickable());
  }

  /** With the server out of reach the History page shows its offline state; Try again, once the server is back, lists the titles. */
  @Test
  public void historyPageOfflineStateTriesAgain() throws Exception {
    StubServerRule.signIn();
    StubServerRule.unreachable();

    MainMenuActivity activity = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
    activity.findViewById(R.id.globalNavLibrary).performClick();
    View historyTab = Ui.waitFor(activity.getWindow().getDecorView(), "History");
    assertNotNull(historyTab);
    ((View) historyTab.getParent()).performClick();
    Ui.settle();
    RecentTitlesFragment history = find(activity.getSupportFragmentManager());
    View tryAgain = Ui.waitFor(history.getView(), "Try again");
    assertNotNull("no offline state", tryAgain);
    assertTrue("the offline state has no room", Ui.find(history.getView(), "You're offline").getHeight() > 0);

    server.reachable();
    tryAgain.performClick();
    assertNotNull(Ui.waitFor(history.getView(), "River Towns"));
  }

  private static RecentTitlesFragment find(FragmentManager manager) {
    for (Fragment fragment : manager.getFragments()) {
      if (fragment instanceof RecentTitlesFragment) {
        return (RecentTitlesFragment) fragment;
      }
      RecentTitlesFragment found = find(fragment.getChildFragmentManager());
      if (found != null) {
        return found;
      }
    }
    return null;
  }
}
