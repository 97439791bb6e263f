package com.solvirel.app.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import com.solvirel.app.audiobooks.armadillo.ArmadilloPlayerActivity;
import com.solvirel.app.audiobooks.armadillo.ArmadilloPlayerFragment;
import com.solvirel.app.audiobooks.armadillo.AudioPresenter;
import com.solvirel.presentation.audio.player.AudioPlayerFragment;
import com.solvirel.presentation.audio.player.screen.PlayerSettingsScreenFragment;
import launcher.StubServerRule;
import launcher.Ui;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import player.PlayingUiState;
import unnamed.AppInjector;

/** The player activity shows AudioPlayerFragment with the server's audiobook; its controls, settings and back work. */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayerScreenTest {
  @Rule public StubServerRule server = new StubServerRule();

  @Test
  public void playerScreenShowsTheBookAndItsControlsWork() throws Exception {
    ArmadilloPlayerActivity activity = AudioTests.openPaused();
    View root = activity.getWindow().getDecorView();
    ArmadilloPlayerFragment host = (ArmadilloPlayerFragment)
        activity.getSupportFragmentManager().findFragmentByTag("FRAGMENT_AUDIOPLAYER");
    assertTrue(host.getChildFragmentManager().getFragments().get(0) instanceof AudioPlayerFragment);

    // The screen shows the server's title; loaded paused, its play button plays.
    assertNotNull(Ui.waitForNode(root, "Voices of the Delta"));
    AudioPresenter presenter = AppInjector.getComponent().getAudioPresenterProvider().get();
    assertEquals(3, presenter.getPlayable().getChapters().size());
    assertEquals(PlayingUiState.PAUSED, presenter.getPlayingUiState());
    // (Checked at once: the stand-in's chapters are short and soon play to their end.)
    Ui.clickNode(root, "Play");
    assertEquals(PlayingUiState.PLAYING, presenter.getPlayingUiState());
    // A pause (from the notification, say) shows the play button again.
    presenter.pause();
    assertNotNull(Ui.waitForNode(root, "Play"));

    // Speed and sleep timer chosen in the screen's options reach the player.
    Ui.clickNode(root, "Playback speed");
    Ui.clickNode(root, "1.5x");
    Ui.clickNode(root, "Sleep timer");
    Ui.clickNode(root, "15 min");
    assertEquals(1.5f, presenter.getSettings().getValue().getPlaybackSpeed(), 0.001f);
    // The speed is kept for the next start (AudioSpeedKeptTest).
    assertEquals(1.5f, activity.getSharedPreferences("audio_prefs", Context.MODE_PRIVATE).getFloat("playback_speed", 1f), 0.001f);
    assertEquals(new AudioPresenter.SleepTimer.Countdown(15 * 60_000L), presenter.getSettings().getValue().getSleepTimer());

    // The settings page stacks over the player; back returns to the player, back again leaves.
    Ui.clickNode(root, "Player settings");
    Ui.settle();
    assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(PlayerSettingsScreenFragment.class.getName()));
    activity.onBackPressed();
    Ui.settle();
    assertNull(activity.getSupportFragmentManager().findFragmentByTag(PlayerSettingsScreenFragment.class.getName()));
    assertFalse(activity.isFinishing());
    assertNotNull(Ui.waitForNode(root, "Voices of the Delta"));
    activity.onBackPressed();
    Ui.settle();
    assertTrue(activity.isFinishing());
    presenter.close();
  }
}
