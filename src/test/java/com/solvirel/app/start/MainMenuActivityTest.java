package com.solvirel.app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.solvirel.api.models.PushDocument;
import com.solvirel.api.models.PushNotification;
import com.solvirel.app.audiobooks.armadillo.ArmadilloPlayerActivity;
import com.solvirel.app.bookpage.BookPageTests;
import com.solvirel.app.globalnav.GlobalNav.Tab;
import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.ui.MainMenuActivity;
import filters.LibraryFilter;
import launcher.StubServerRule;
import launcher.Ui;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import unnamed.AppInjector;

/** The main menu opens on its home tab, filled with the stand-in server's modules (the seed's recent title); which tab it shows offline, after back and for a push. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuActivityTest {
  @Rule public StubServerRule server = new StubServerRule();

  @Test
  public void homeTabShowsTheServersModules() throws Exception {
    MainMenuActivity activity = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
    assertNotNull(Ui.waitFor(activity.getWindow().getDecorView(), "River Towns"));
  }

  /** A "Browse by format" pill of the home selects the home's page of that format, filled from the server. */
  @Test
  @Config(qualifiers = "h640dp") // tall enough for the format page's interest row to be laid out above the tab bar
  public void formatPillOpensThatFormatsHomePage() throws Exception {
    MainMenuActivity activity = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
    View root = activity.getWindow().getDecorView();
    assertNotNull(Ui.waitFor(root, "Browse by format"));
    Ui.find(root.findViewById(R.id.moduleList), "Podcasts").performClick();
    assertNotNull(Ui.waitFor(root, "Measuring Moss"));
    // Robolectric does not draw, so the pager's scroll to the page is ended by hand.
    Ui.settle();
    ViewPager pager = root.findViewById(R.id.pager);
    pager.computeScroll();
    pager.computeScroll();
    Ui.settle();
    assertNull(Ui.find(root, "River Towns"));
  }

  /** Started on its home, the main menu shows the home's page tabs, the server's formats among them, once the home has come. */
  @Test
  public void homeStartShowsItsFormatTabs() throws Exception {
    AppInjector.getComponent().getHomeContentTypeStoreProvider().get().getControllers().clear(); // a first start: no home kept
    MainMenuActivity activity = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
    assertNotNull(Ui.waitFor(activity.getWindow().getDecorView(), "Browse by format"));
    Ui.settle();
    assertNotNull("no Podcasts tab shown", Ui.find(activity.getTabLayout(), "Podcasts"));
  }

  /** Without a connection the main menu opens the library, filtered to the downloaded titles. */
  @Test
  public void offlineStartOpensTheLibraryOnDownloads() throws Exception {
    ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());

    MainMenuActivity activity = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
    Ui.settle();
    assertEquals(Tab.LIBRARY, activity.getGlobalNavViewModel().getCurrentTab());
    Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.main_content);
    assertTrue(shown.requireArguments().getParcelableArrayList("ARG_APPLY_FILTERS").contains(LibraryFilter.DOWNLOADED));
  }

  /** Back on another tab (tapped on the bar) with nothing to pop goes home, and the bar shows Home; back on home leaves. */
  @Test
  public void backOnAnotherTabGoesHomeThenLeaves() throws Exception {
    MainMenuActivity activity = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
    activity.findViewById(R.id.globalNavTopCharts).performClick();
    Ui.settle();

    activity.onBackPressed();
    Ui.settle();
    assertEquals(Tab.HOME, activity.getGlobalNavViewModel().getCurrentTab());
    assertEquals(R.id.globalNavHome, ((BottomNavigationView) activity.findViewById(R.id.globalNav)).getSelectedItemId());
    assertFalse(activity.isFinishing());

    activity.onBackPressed();
    assertTrue(activity.isFinishing());
  }

  /** A "new titles available" push without a title opens the library tab. */
  @Test
  public void availableTitlesPushWithoutATitleOpensTheLibrary() throws Exception {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainMenuActivity.class)
        .putExtra("notification_data", new PushNotification(7, "available_titles", "New titles", 0, null, null, null));
    MainMenuActivity activity = Robolectric.buildActivity(MainMenuActivity.class, intent).setup().get();
    Ui.settle();
    assertEquals(Tab.LIBRARY, activity.getGlobalNavViewModel().getCurrentTab());
  }

  /** A "return to content" push of an audiobook (as the notification center builds it) opens the player on it. */
  @Test
  public void returnToContentPushOfAnAudiobookOpensThePlayer() throws Exception {
    StubServerRule.signIn();
    PushDocument audiobook = new PushDocument(201, "Voices of the Delta", "audiobook", null);
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainMenuActivity.class)
        .putExtra("notification_data", new PushNotification(8, "return_to_content", "Keep listening", 201, audiobook, null, null))
        .putExtra("notification_pushdocument", audiobook)
        .putExtra("notification_document", PushDocument.fromPushDocument(audiobook));
    Robolectric.buildActivity(MainMenuActivity.class, intent).setup();
    Intent player = BookPageTests.next(ArmadilloPlayerActivity.class.getName());
    assertNotNull("the player did not open", player);
    View root = Robolectric.buildActivity(ArmadilloPlayerActivity.class, player).setup().get().getWindow().getDecorView();
    assertNotNull(Ui.waitForNode(root, "Voices of the Delta"));
  }

  /**
   * A home the server cannot answer says it is offline; a start once it answers shows the modules.
   * A main menu opened again while it cannot answer shows the modules kept from that answer.
   */
  @Test
  public void homeTheServerCannotAnswerShowsOfflineThenTheKeptModules() throws Exception {
    AppInjector.getComponent().getHomeContentTypeStoreProvider().get().getControllers().clear();
    StubServerRule.unreachable();
    ActivityController<MainMenuActivity> controller = Robolectric.buildActivity(MainMenuActivity.class).setup();
    View root = controller.get().getWindow().getDecorView();
    assertNotNull(Ui.waitFor(root, "You're offline"));

    server.reachable();
    controller.pause().stop().start().resume();
    assertNotNull(Ui.waitFor(root, "River Towns"));
    assertNull(Ui.find(root, "You're offline"));

    StubServerRule.unreachable();
    MainMenuActivity again = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
    assertNotNull(Ui.waitFor(again.getWindow().getDecorView(), "River Towns"));
  }
}
