/*
 * Builds the app intro under Robolectric from a cleared preferences file and an intent carrying
 * intro state 0, checks that its pager holds three slides, then clicks Skip. It then checks the
 * activity Robolectric recorded as started next and the intro state written back to the
 * preferences.
 */
package com.solvirel.app.start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import androidx.viewpager.widget.ViewPager;
import com.solvirel.app.appintro.AppIntroActivity;
import com.solvirel.app.reader0.docs.R;
import launcher.StubServerRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import unnamed.PreferencesHelper;

/** The app intro pages through its slides; Skip marks it seen and opens the main menu. */
@RunWith(RobolectricTestRunner.class)
public class AppIntroActivityTest {
  @Rule public StubServerRule server = new StubServerRule();

  @Test
  public void showsItsPagesAndSkipOpensTheMainMenu() {
    // Committing the cleared file before the activity is built removes any intro state an earlier
    // test left behind.
    PreferencesHelper.getPreferences("solvirel_preferences").edit().clear().commit();
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppIntroActivity.class).putExtra("app_intro_state", 0);
    AppIntroActivity activity = Robolectric.buildActivity(AppIntroActivity.class, intent).setup().get();

    ViewPager pager = activity.findViewById(R.id.pager);
    assertEquals(3, pager.getAdapter().getCount());

    activity.findViewById(R.id.skipIntroButton).performClick();
    Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals("com.solvirel.app.ui.MainMenuActivity", next.getComponent().getClassName());
    // Skip must store 2, the value SplashActivityTest writes for an intro already seen; the
    // default of 0 makes a missing key fail the check.
    assertEquals(2, PreferencesHelper.getPreferences("solvirel_preferences").getInt("app_intro_state", 0));
  }
}
