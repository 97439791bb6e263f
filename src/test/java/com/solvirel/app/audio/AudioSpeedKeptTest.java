package com.solvirel.app.audio;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import com.solvirel.app.audiobooks.armadillo.AudioPresenter;
import launcher.StubServerRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import unnamed.AppInjector;

/**
 * Speed rule: the speed the speed dialog kept in the audio prefs (PlaybackSpeedDialogTest)
 * is the speed the player plays at after the app starts again. Its own class: the player is made
 * once per test JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioSpeedKeptTest {
  @Rule public StubServerRule server = new StubServerRule();

  @Test
  public void keptSpeedIsPlayedAtAfterARestart() throws Exception {
    RuntimeEnvironment.getApplication().getSharedPreferences("audio_prefs", Context.MODE_PRIVATE)
        .edit().putFloat("playback_speed", 2f).commit();

    AudioTests.openPaused();
    AudioPresenter player = AppInjector.getComponent().getAudioPresenterProvider().get();

    assertEquals(2f, player.getSettings().getValue().getPlaybackSpeed(), 0.001f);
    player.close();
  }
}
