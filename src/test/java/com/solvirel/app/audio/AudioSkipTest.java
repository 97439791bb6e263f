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
import player.PlayingUiState;
import unnamed.AppInjector;

/** Skip rules: the skip buttons move by the chosen interval through the whole book, never past its end nor before its start. */
@RunWith(RobolectricTestRunner.class)
public class AudioSkipTest {
  @Rule public StubServerRule server = new StubServerRule();

  @Test
  public void skipMovesByTheIntervalWithinTheBook() throws Exception {
    ArmadilloPlayerActivity activity = AudioTests.openPaused();
    View root = activity.getWindow().getDecorView();
    AudioPresenter presenter = AppInjector.getComponent().getAudioPresenterProvider().get();

    // The interval chosen in the options names the skip buttons.
    Ui.clickNode(root, "Skip interval");
    Ui.clickNode(root, "10 seconds");
    assertEquals(10, presenter.getSettings().getValue().getSkipIntervalSeconds());

    // The book (3 chapters, 9 s) is shorter than the interval: forward stops at the end of the last chapter,
    Ui.clickNode(root, "Skip forward 10 seconds");
    assertEquals(2, presenter.currentChapterIndex());
    // (the chapter's audio may end a few ms before its listed 2 s)
    assertTrue(Math.abs(9000L - presenter.bookPositionMs()) < 50L);
    // and back stops at the start of the first.
    Ui.clickNode(root, "Skip back 10 seconds");
    assertEquals(0, presenter.currentChapterIndex());
    assertEquals(0L, presenter.bookPositionMs());
    presenter.close();
  }

  /** Skips while a sleep timer counts down leave the timer as it is: only the tick counts it down. */
  @Test
  public void skipsWhilePlayingLeaveTheSleepTimer() throws Exception {
    AudioPresenter presenter = AppInjector.getComponent().getAudioPresenterProvider().get();
    presenter.play(201, 0L, false);
    for (int i = 0; i < 250 && presenter.getPlayable() == null; i++) {
      Thread.sleep(20);
      ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
    }
    presenter.setSleepTimer(5 * 60_000L);
    presenter.resume();
    assertEquals(PlayingUiState.PLAYING, presenter.getPlayingUiState());

    presenter.skipBack();
    presenter.skip();
    presenter.skipBack();
    assertEquals(new AudioPresenter.SleepTimer.Countdown(5 * 60_000L), presenter.getSettings().getValue().getSleepTimer());
    presenter.close();
  }
}
