package com.solvirel.app.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.solvirel.app.audiobooks.armadillo.ArmadilloPlayerActivity;
import com.solvirel.app.audiobooks.armadillo.AudioPresenter;
import com.solvirel.presentation.audio.player.screen.AudioOptionsFragment;
import com.solvirel.presentation.audio.player.screen.AudioPlaybackSpeedFragment;
import com.solvirel.presentation.audio.player.screen.MiniPlayerFragment;
import launcher.StubServerRule;
import launcher.Ui;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import player.PlayingUiState;
import unnamed.AppInjector;

/**
 * The player's screen fragments that nothing in the tree opens (the test adds them over the
 * player, which opens once per JVM, hence a class of its own): the options and the speed list set the
 * speed, the mini player shows the server's book and plays it.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioScreenFragmentsTest {
  @Rule public StubServerRule server = new StubServerRule();

  @Test
  public void optionsSpeedAndMiniPlayerFragmentsWorkOnTheLoadedBook() throws Exception {
    ArmadilloPlayerActivity activity = AudioTests.openPaused();
    AudioOptionsFragment options = new AudioOptionsFragment();
    AudioPlaybackSpeedFragment speed = new AudioPlaybackSpeedFragment();
    MiniPlayerFragment mini = new MiniPlayerFragment();
    activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, options)
        .add(android.R.id.content, speed).add(android.R.id.content, mini).commitNow();
    AudioPresenter presenter = AppInjector.getComponent().getAudioPresenterProvider().get();

    Ui.clickNode(options.getView(), "Playback speed");
    Ui.clickNode(options.getView(), "2x");
    assertEquals(2f, presenter.getSettings().getValue().getPlaybackSpeed(), 0.001f);
    Ui.clickNode(speed.getView(), "0.75x");
    Ui.settle();
    assertEquals(0.75f, presenter.getSettings().getValue().getPlaybackSpeed(), 0.001f);

    assertNotNull(Ui.waitForNode(mini.getView(), "Voices of the Delta"));
    // (Checked at once: the stand-in's chapters are short and soon play to their end.)
    Ui.clickNode(mini.getView(), "Play");
    assertEquals(PlayingUiState.PLAYING, presenter.getPlayingUiState());
    presenter.close();
  }
}
