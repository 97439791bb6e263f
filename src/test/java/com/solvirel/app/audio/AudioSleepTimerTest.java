/*
 * Checks that a five-minute sleep timer, set from the player screen's options, keeps its full
 * length while the book is paused and shrinks once it plays. It opens the seed audiobook paused
 * with AudioTests.openPaused and clicks controls by their visible labels through Ui. It moves
 * Robolectric's main looper forward by hand, so a minute passes without waiting in real time.
 */
package com.solvirel.app.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import com.solvirel.app.audiobooks.armadillo.ArmadilloPlayerActivity;
import com.solvirel.app.audiobooks.armadillo.AudioPresenter;
import java.util.concurrent.TimeUnit;
import launcher.StubServerRule;
import launcher.Ui;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import unnamed.AppInjector;

/** Sleep timer rules: the countdown runs only while the book plays. */
@RunWith(RobolectricTestRunner.class)
public class AudioSleepTimerTest {
  @Rule public StubServerRule server = new StubServerRule();

  @Test
  public void sleepTimerCountsDownOnlyWhilePlaying() throws Exception {
    ArmadilloPlayerActivity activity = AudioTests.openPaused();
    View root = activity.getWindow().getDecorView();
    AudioPresenter presenter = AppInjector.getComponent().getAudioPresenterProvider().get();

    Ui.clickNode(root, "Sleep timer");
    Ui.clickNode(root, "5 min");
    // Paused: a minute goes by and the timer keeps its 5 minutes.
    ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
    assertEquals(new AudioPresenter.SleepTimer.Countdown(5 * 60_000L), presenter.getSettings().getValue().getSleepTimer());

    // Playing: the next tick (each second) counts it down.
    Ui.clickNode(root, "Play");
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    AudioPresenter.SleepTimer timer = presenter.getSettings().getValue().getSleepTimer();
    // The failure message is the timer's own toString, so a failed run shows which timer state was
    // found instead of a shrinking countdown.
    assertTrue(timer.toString(), timer instanceof AudioPresenter.SleepTimer.Countdown
        && ((AudioPresenter.SleepTimer.Countdown) timer).getRemainingMs() < 5 * 60_000L);
    // Closing stops the presenter, as AudioPlayerTest checks, so the book does not keep playing
    // after the test.
    presenter.close();
  }
}
