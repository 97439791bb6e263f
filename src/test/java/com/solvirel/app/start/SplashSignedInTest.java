package com.solvirel.app.start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.solvirel.app.ui.SplashActivity;
import launcher.StubServerRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import unnamed.PreferencesHelper;

/**
 * A signed-in reader never sees the app intro: the first run opens the main menu and marks
 * the intro seen. (A class of its own: the splash's view model starts the main menu from the
 * application androidx's view model factory keeps from the JVM's first test.)
 */
@RunWith(RobolectricTestRunner.class)
public class SplashSignedInTest {
  @Rule public StubServerRule server = new StubServerRule();

  @Test
  public void signedInFirstRunOpensTheMainMenuAndMarksTheIntroSeen() {
    PreferencesHelper.getPreferences("solvirel_preferences").edit().clear().commit();
    StubServerRule.signIn();
    Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
    Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals("com.solvirel.app.ui.MainMenuActivity", next.getComponent().getClassName());
    assertEquals(2, PreferencesHelper.getPreferences("solvirel_preferences").getInt("app_intro_state", 0));
  }
}
