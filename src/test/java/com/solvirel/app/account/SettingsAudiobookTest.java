package com.solvirel.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.solvirel.api.models.Session;
import com.solvirel.app.audiobooks.armadillo.AudioPresenter;
import com.solvirel.app.globalnav.GlobalNav;
import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.ui.MainMenuActivity;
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
import unnamed.UserManager;

/**
 * Job 25: the account settings' "Audiobook settings" row opens the audiobook settings page; its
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
    int picked = seconds == 15 ? 45 : 15;

    Intent next = openRow(openSettings(), "Audiobook settings");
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
    MenuItem item = popup.getMenu().findItem(picked);
    assertEquals(picked + " seconds", item.getTitle().toString());
    shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(item);
    Ui.settle();
    assertEquals(picked, presenter.getSettings().getValue().getSkipIntervalSeconds());
    assertNotNull(Ui.waitFor(root, picked + " seconds"));

    presenter.setAutoplay(autoplay);
    presenter.setSkipInterval(seconds);
  }

  /** Signs in as the seed's reader and opens the settings from the account tab. */
  private View openSettings() throws Exception {
    // The sign-in service is a stand-in: this is the session it hands back for the seed's reader.
    Session session = new Session();
    session.setUserId(1001);
    session.setSessionKey("seed-session-1001");
    session.setUsername("robinvale");
    session.setName("Robin Vale");
    session.setEmail("robin@reader.test");
    UserManager.getInstance().saveAccount(session);

    MainMenuActivity main = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
    main.navigateToTab(GlobalNav.Tab.ACCOUNT, false, false);
    Ui.settle();
    shadowOf(main).clickMenuItem(R.id.menu_item_settings);
    Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    SingleFragmentActivity settings = Robolectric.buildActivity(SingleFragmentActivity.class, next).setup().get();
    View root = settings.getWindow().getDecorView();
    assertNotNull(Ui.waitFor(root, "Robin Vale"));
    return root;
  }

  /** Scrolls the settings list to the row titled title, taps it and answers the activity it starts. */
  private Intent openRow(View settings, String title) throws Exception {
    RecyclerView list = findList(settings);
    assertNotNull(list);
    View row = Ui.find(settings, title);
    for (int i = 0; row == null && i < list.getAdapter().getItemCount(); i++) {
      list.scrollToPosition(i);
      Ui.settle();
      row = Ui.find(settings, title);
    }
    assertNotNull(title, row);
    ((View) row.getParent()).performClick();
    Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertNotNull(next);
    return next;
  }

  private static RecyclerView findList(View view) {
    if (view instanceof RecyclerView) {
      return (RecyclerView) view;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }
}
