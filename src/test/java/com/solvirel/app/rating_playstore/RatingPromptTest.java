package com.solvirel.app.rating_playstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import com.solvirel.app.features.DevSettings;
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
import unnamed.RatingManager;

/**
 * Job 31: a second after the main menu resumes it asks for the rating prompt; with the dev setting
 * "Force show rating nag" on it opens. "It's great!" leads to the follow-up, whose "Rate now" opens
 * the app's store page, records the rating and closes the prompt.
 */
@RunWith(RobolectricTestRunner.class)
public class RatingPromptTest {
  @Rule public StubServerRule server = new StubServerRule();

  @Test
  public void mainMenuShowsThePromptAndRateNowOpensTheStore() throws Exception {
    DevSettings.Features.INSTANCE.getForceShowRatingNag().setOn(true);
    Robolectric.buildActivity(MainMenuActivity.class).setup().get();
    Ui.settle();

    ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
    Intent prompt = null;
    for (Intent next = app.getNextStartedActivity(); next != null && prompt == null; next = app.getNextStartedActivity()) {
      if (next.getComponent() != null && RatingDialogFragmentActivity.class.getName().equals(next.getComponent().getClassName())) {
        prompt = next;
      }
    }
    assertNotNull(prompt);

    RatingDialogFragmentActivity activity = Robolectric.buildActivity(RatingDialogFragmentActivity.class, prompt).setup().get();
    Dialog first = Ui.waitForDialog("How's it going?");
    assertNotNull(first);
    assertNotNull(Ui.find(first.getWindow().getDecorView(), "Take a moment to rate us"));
    Ui.find(first.getWindow().getDecorView(), "It's great!").performClick();

    Dialog followUp = Ui.waitForDialog("Awesome!");
    assertNotNull(followUp);
    Ui.find(followUp.getWindow().getDecorView(), "Rate now").performClick();
    Ui.settle();

    Intent store = app.getNextStartedActivity();
    assertNotNull(store);
    assertEquals(Intent.ACTION_VIEW, store.getAction());
    assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
    assertTrue(RatingManager.getInstance().preferences.getBoolean("has_rated_app", false));
    assertTrue(activity.isFinishing());
  }
}
