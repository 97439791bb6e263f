package com.solvirel.app.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.solvirel.app.globalnav.GlobalNav;
import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.ui.MainMenuActivity;
import component.option.OptionsListView;
import launcher.StubServerRule;
import launcher.Ui;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import unnamed.FilterGroup;
import unnamed.Pill;

/** The main menu's other tabs, each filled from the stand-in server's seed. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTabsTest {
  @Rule public StubServerRule server = new StubServerRule();

  /** Taps the tab's item on the main menu's bar, which then shows it selected. */
  private View openTab(GlobalNav.Tab tab) {
    MainMenuActivity activity = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
    activity.findViewById(tab.getItemId()).performClick();
    BottomNavigationView bar = activity.findViewById(R.id.globalNav);
    assertEquals(tab.getItemId(), bar.getSelectedItemId());
    return activity.getWindow().getDecorView();
  }

  /** The browse tab shows the discover feed's interest rows. */
  @Test
  public void browseTabShowsTheDiscoverFeed() throws Exception {
    View root = openTab(GlobalNav.Tab.BROWSE);
    assertNotNull(Ui.waitFor(root, "Featured"));
    View bar = root.findViewById(R.id.goToSearchButton);
    assertTrue("the search bar is drawn over the feed", bar.getBottom() <= ((View) bar.getParent()).findViewById(R.id.moduleList).getTop());
  }

  /** Top charts lists the seed's titles. */
  @Test
  public void topChartsTabListsTitles() throws Exception {
    assertNotNull(Ui.waitFor(openTab(GlobalNav.Tab.TOP_CHARTS), "The Lantern Keeper"));
  }

  /** The library lists the saved titles; the filter drawer shows, and its formats filter keeps the books only. */
  @Test
  public void libraryTabListsSavedTitlesAndFilters() throws Exception {
    View root = openTab(GlobalNav.Tab.LIBRARY);
    assertNotNull(Ui.waitFor(root, "Quiet Science"));
    assertNotNull(Ui.find(root, "The Lantern Keeper"));

    Ui.find(root, "Filter").performClick();
    Ui.settle();
    OptionsListView options = root.findViewById(R.id.filtersListView);
    assertTrue("the filter drawer shows nothing", options.isShown() && options.getHeight() > 0);
    for (Pill pill : options.getOptions()) {
      if (pill instanceof FilterGroup && pill.getId().equals("formats")) {
        ((FilterGroup) pill).select("BOOKS", true);
      }
    }
    View apply = Ui.find(root, "Done");
    assertNotNull("the apply button shows no label", apply);
    apply.performClick();
    Ui.settle();
    assertNotNull(Ui.find(root, "The Lantern Keeper"));
    assertNull(Ui.find(root, "Quiet Science"));
  }

  /** A browse tab the server cannot answer says it is offline, and loads the feed by itself once the device reports its network back. */
  @Test
  public void browseTabOfflineLoadsWhenTheNetworkComesBack() throws Exception {
    StubServerRule.unreachable();
    View root = openTab(GlobalNav.Tab.BROWSE);
    assertNotNull(Ui.waitFor(root, "You're offline"));

    server.reachable();
    RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    assertNotNull(Ui.waitFor(root, "Featured"));
  }
}
