/*
 * Tests the mini player inside MainMenuActivity. Each test loads the seed audiobook through the
 * presenter and polls until the mini player's view turns visible, then drives it by clicks. The
 * first test checks that a click starts the full player for document 201. The second toggles the
 * book through the play/pause button.
 */
package com.solvirel.app.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import com.solvirel.app.audiobooks.armadillo.ArmadilloPlayerActivity;
import com.solvirel.app.audiobooks.armadillo.AudioPresenter;
import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.ui.MainMenuActivity;
import java.util.concurrent.TimeUnit;
import launcher.StubServerRule;
import launcher.Ui;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import player.PlayingUiState;
import unnamed.AppInjector;

/** The main menu's mini player shows the loaded audiobook and opens the full player; its play/pause button plays and pauses. */
@RunWith(RobolectricTestRunner.class)
public class MiniPlayerTest {
  @Rule public StubServerRule server = new StubServerRule();

  @Test
  public void miniPlayerOpensTheFullPlayer() throws Exception {
    MainMenuActivity activity = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
    View mini = activity.findViewById(R.id.miniPlayerView);
    AudioPresenter presenter = AppInjector.getComponent().getAudioPresenterProvider().get();
    // With false as its last argument, the book loads without playing; the second test asserts
    // PAUSED right after the same call.
    presenter.play(201, 0L, false);
    // Up to 250 rounds of 20 ms give about five seconds: each round sleeps in real time for the
    // loading and then idles the main looper, so posted view updates run.
    for (int i = 0; i < 250 && mini.getVisibility() != View.VISIBLE; i++) {
      Thread.sleep(20);
      ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
    }
    assertEquals(View.VISIBLE, mini.getVisibility());
    // Once loaded, its status names the chapter playing (the seed's first), not the loading.
    assertNotNull("still loading", Ui.waitFor(mini, "Opening"));

    mini.performClick();
    // Robolectric records activity starts instead of running them, so the click is checked through
    // the intent it started.
    Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(ArmadilloPlayerActivity.class.getName(), next.getComponent().getClassName());
    // With 0 as the default, a missing extra fails the check instead of matching by chance.
    assertEquals(201, next.getIntExtra(AudioPresenter.EXTRA_DOC_ID, 0));
    presenter.close();
  }

  @Test
  public void playPauseButtonPlaysAndPauses() throws Exception {
    MainMenuActivity activity = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
    View mini = activity.findViewById(R.id.miniPlayerView);
    View playPause = activity.findViewById(R.id.miniplayer_play_pause_image);
    AudioPresenter presenter = AppInjector.getComponent().getAudioPresenterProvider().get();
    presenter.play(201, 0L, false);
    // The loop ends on whichever comes first: the view visible with its button enabled, or 250
    // rounds; the asserts that follow report a timeout.
    for (int i = 0; i < 250 && !(mini.getVisibility() == View.VISIBLE && playPause.isEnabled()); i++) {
      Thread.sleep(20);
      ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
    }
    assertTrue(playPause.isEnabled());
    assertEquals(PlayingUiState.PAUSED, presenter.getPlayingUiState());

    // (Checked at once: the stand-in's chapters are short and soon play to their end.)
    playPause.performClick();
    assertEquals(PlayingUiState.PLAYING, presenter.getPlayingUiState());
    // A second click on the same view pauses, so this one button serves as both play and pause.
    playPause.performClick();
    assertEquals(PlayingUiState.PAUSED, presenter.getPlayingUiState());
    presenter.close();
  }
}
