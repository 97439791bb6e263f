/*
 * Checks where the splash sends a launch. Each test first sets the stored intro state, then builds
 * SplashActivity with a MAIN intent and compares the class name of the first activity it started.
 */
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

/** The launcher activity sends a first run to the app intro and a later one to the main menu. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
  @Rule public StubServerRule server = new StubServerRule();

  /**
   * Runs the splash through setup and returns the class of the oldest intent Robolectric recorded;
   * if the splash starts nothing, next is null and the call throws.
   */
  private String nextActivityAfterSplash() {
    Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
    Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    return next.getComponent().getClassName();
  }

  @Test
  public void firstRunOpensTheAppIntro() {
    // A preferences file with no app_intro_state key is a first run.
    PreferencesHelper.getPreferences("solvirel_preferences").edit().clear().commit();
    assertEquals("com.solvirel.app.appintro.AppIntroActivity", nextActivityAfterSplash());
  }

  @Test
  public void introSeenOpensTheMainMenu() {
    // Storing 2 marks the intro as seen, so the intro is passed over.
    PreferencesHelper.getPreferences("solvirel_preferences").edit().clear().putInt("app_intro_state", 2).commit();
    assertEquals("com.solvirel.app.ui.MainMenuActivity", nextActivityAfterSplash());
  }
}
