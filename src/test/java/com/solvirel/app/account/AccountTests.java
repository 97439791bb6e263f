package com.solvirel.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.ui.MainMenuActivity;
import com.solvirel.app.util.SingleFragmentActivity;
import com.solvirel.presentation.settings.fragment.SettingsTopFragment;
import launcher.StubServerRule;
import launcher.Ui;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Signs in as the seed's reader and opens the account settings page from the account tab. */
public final class AccountTests {
  private AccountTests() {}


  /** Signs in, then opens the settings from the account tab's settings item; answers its root view. */
  public static View openSettings() throws Exception {
    StubServerRule.signIn();
    MainMenuActivity main = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
    main.findViewById(R.id.globalNavAccount).performClick();
    Ui.settle();
    shadowOf(main).clickMenuItem(R.id.menu_item_settings);
    Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(SettingsTopFragment.class.getName(), next.getStringExtra("fragmentClass"));
    SingleFragmentActivity settings = Robolectric.buildActivity(SingleFragmentActivity.class, next).setup().get();
    View root = settings.getWindow().getDecorView();
    assertNotNull(Ui.waitFor(root, "Robin Vale"));
    return root;
  }

  /** Scrolls the settings list to the row titled title and taps it. */
  public static void tapRow(View settings, String title) throws Exception {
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
  }

  /** Taps the row titled title and answers the activity it starts. */
  public static Intent openRow(View settings, String title) throws Exception {
    tapRow(settings, title);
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
