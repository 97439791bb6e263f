/*
 * Tests the audiobook settings page against the shared AudioPresenter from AppInjector: the page's
 * controls must change the presenter's settings value, and a newly built presenter must read the
 * picked values back. Each test records the starting values, picks a skip interval that differs
 * from the current one, and changes it through the page's views. At the end, each test sets
 * autoplay back on the shared presenter, and the first also sets the interval back.
 */
package com.solvirel.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import androidx.appcompat.widget.SwitchCompat;
import com.solvirel.app.audiobooks.armadillo.AudioPresenter;
import com.solvirel.app.util.SingleFragmentActivity;
import launcher.StubServerRule;
import launcher.Ui;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import unnamed.AppInjector;

/**
 * The account settings' "Audiobook settings" row opens the audiobook settings page; its
 * autoplay switch and skip interval pick change the listener's audio settings.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsAudiobookTest {
  @Rule public StubServerRule server = new StubServerRule();

  @Test
  public void audiobookSettingsChangeAutoplayAndSkipInterval() throws Exception {
    AudioPresenter presenter = AppInjector.getComponent().getAudioPresenterProvider().get();
    boolean autoplay = presenter.getSettings().getValue().getAutoplay();
    int seconds = presenter.getSettings().getValue().getSkipIntervalSeconds();
    // Taking 45 when the current interval is 15, and 15 otherwise, makes the pick differ from the
    // present value, so the later assertion proves a change; for example, a current 30 gives 15.
    int picked = seconds == 15 ? 45 : 15;

    // A settings row starts a SingleFragmentActivity whose fragmentClass extra names the page it
    // hosts.
    Intent next = AccountTests.openRow(AccountTests.openSettings(), "Audiobook settings");
    assertEquals(SettingsAudiobookFragment.class.getName(), next.getStringExtra("fragmentClass"));
    SingleFragmentActivity page = Robolectric.buildActivity(SingleFragmentActivity.class, next).setup().get();
    View root = page.getWindow().getDecorView();

    assertNotNull(Ui.waitFor(root, "Skip interval"));
    assertNotNull(Ui.find(root, seconds + " seconds"));
    SwitchCompat autoplaySwitch = (SwitchCompat) Ui.find(root, "Autoplay");
    assertEquals(autoplay, autoplaySwitch.isChecked());
    autoplaySwitch.performClick();
    Ui.settle();
    assertEquals(!autoplay, presenter.getSettings().getValue().getAutoplay());

    ((View) Ui.find(root, "Skip interval").getParent()).performClick();
    Ui.settle();
    PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
    assertNotNull(popup);
    // The menu items are keyed by the interval in seconds, so findItem(picked) reaches the 15 or
    // 45 entry directly, and its title must read the same number.
    MenuItem item = popup.getMenu().findItem(picked);
    assertEquals(picked + " seconds", item.getTitle().toString());
    // The popup's registered listener is called directly with the item, standing in for a tap on
    // it.
    shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(item);
    Ui.settle();
    assertEquals(picked, presenter.getSettings().getValue().getSkipIntervalSeconds());
    assertNotNull(Ui.waitFor(root, picked + " seconds"));

    // Returns the shared presenter to its starting values, so later tests begin from the same
    // settings.
    presenter.setAutoplay(autoplay);
    presenter.setSkipInterval(seconds);
  }

  /** The skip interval and autoplay picked on the page are the player's after the app starts again (a new player). */
  @Test
  public void pickedSkipIntervalAndAutoplayAreKeptForTheNextStart() throws Exception {
    AudioPresenter presenter = AppInjector.getComponent().getAudioPresenterProvider().get();
    boolean autoplay = presenter.getSettings().getValue().getAutoplay();
    int picked = presenter.getSettings().getValue().getSkipIntervalSeconds() == 15 ? 45 : 15;
    Intent next = AccountTests.openRow(AccountTests.openSettings(), "Audiobook settings");
    View root = Robolectric.buildActivity(SingleFragmentActivity.class, next).setup().get().getWindow().getDecorView();
    assertNotNull(Ui.waitFor(root, "Skip interval"));
    ((View) Ui.find(root, "Skip interval").getParent()).performClick();
    Ui.settle();
    PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
    shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(picked));
    Ui.find(root, "Autoplay").performClick();
    Ui.settle();

    // A presenter newly built on the application acts as the next start, so its settings must come
    // from what the page stored and not from the shared instance's memory.
    AudioPresenter restarted = new AudioPresenter(RuntimeEnvironment.getApplication());
    assertEquals(picked, restarted.getSettings().getValue().getSkipIntervalSeconds());
    assertEquals(!autoplay, restarted.getSettings().getValue().getAutoplay());
    presenter.setAutoplay(autoplay);
  }
}
