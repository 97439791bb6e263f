package com.solvirel.app.rating_playstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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
 * A second after the main menu resumes it asks for the rating prompt; with the dev setting
 * "Force show rating nag" on it opens. "It's great!" leads to the follow-up, whose "Rate now" opens
 * the app's store page, records the rating and closes the prompt. Backing out of a follow-up
 * brings the first question back; "Don't ask me again" stops the prompt, even the forced one.
 */
@RunWith(RobolectricTestRunner.class)
public class RatingPromptTest {
  @Rule public StubServerRule server = new StubServerRule();

  @Test
  public void mainMenuShowsThePromptAndRateNowOpensTheStore() throws Exception {
    DevSettings.Features.INSTANCE.getForceShowRatingNag().setOn(true);
    ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
    Intent prompt = promptFromMainMenu();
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

  @Test
  public void backingOutOfTheFollowUpAsksAgainAndDontAskAgainStopsThePrompt() throws Exception {
    RatingManager.getInstance().preferences.edit().remove("allowed_to_ask").commit();
    DevSettings.Features.INSTANCE.getForceShowRatingNag().setOn(true);
    RatingDialogFragmentActivity activity = Robolectric.buildActivity(RatingDialogFragmentActivity.class, promptFromMainMenu()).setup().get();
    Ui.find(Ui.waitForDialog("How's it going?").getWindow().getDecorView(), "It could improve").performClick();
    Dialog followUp = Ui.waitForDialog("Help us out");
    assertNotNull(followUp);
    followUp.cancel();

    Dialog again = Ui.waitForDialog("How's it going?");
    assertNotNull(again);
    assertNotNull(Ui.find(again.getWindow().getDecorView(), "How's it going now?"));
    Ui.find(again.getWindow().getDecorView(), "Don't ask me again").performClick();
    Ui.settle();
    assertTrue(activity.isFinishing());
    assertNull(promptFromMainMenu());
    RatingManager.getInstance().preferences.edit().clear().commit();
  }

  /** Starts the main menu and answers the rating prompt it starts, or null. */
  private static Intent promptFromMainMenu() throws Exception {
    Robolectric.buildActivity(MainMenuActivity.class).setup().get();
    Ui.settle();
    ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
    for (Intent next = app.getNextStartedActivity(); next != null; next = app.getNextStartedActivity()) {
      if (next.getComponent() != null && RatingDialogFragmentActivity.class.getName().equals(next.getComponent().getClassName())) {
        return next;
      }
    }
    return null;
  }
}
