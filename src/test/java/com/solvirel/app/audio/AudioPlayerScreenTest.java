package com.solvirel.app.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import com.solvirel.app.audiobooks.armadillo.ArmadilloPlayerActivity;
import com.solvirel.app.audiobooks.armadillo.ArmadilloPlayerFragment;
import com.solvirel.app.audiobooks.armadillo.AudioPresenter;
import com.solvirel.presentation.audio.player.AudioPlayerFragment;
import com.solvirel.presentation.audio.player.screen.PlayerSettingsScreenFragment;
import java.util.List;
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

/** Job 24: the player activity shows AudioPlayerFragment with the server's audiobook; its controls, settings and back work. */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayerScreenTest {
  @Rule public StubServerRule server = new StubServerRule();

  /** The Compose node (merged tree) under root showing text, or null. */
  private static SemanticsNode findNode(View root, String text) {
    if (root instanceof ViewRootForTest) {
      return findNode(((ViewRootForTest) root).getSemanticsOwner().getRootSemanticsNode(), text);
    }
    if (root instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) root;
      for (int i = 0; i < group.getChildCount(); i++) {
        SemanticsNode found = findNode(group.getChildAt(i), text);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  private static SemanticsNode findNode(SemanticsNode node, String text) {
    if (node.getConfig().contains(SemanticsProperties.INSTANCE.getText())) {
      List<AnnotatedString> texts = node.getConfig().get(SemanticsProperties.INSTANCE.getText());
      for (AnnotatedString t : texts) {
        if (text.equals(t.getText())) {
          return node;
        }
      }
    }
    for (SemanticsNode child : node.getChildren()) {
      SemanticsNode found = findNode(child, text);
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  private static SemanticsNode waitForNode(View root, String text) throws InterruptedException {
    for (int i = 0; i < 250 && findNode(root, text) == null; i++) {
      Thread.sleep(20);
      ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
    }
    return findNode(root, text);
  }

  private static void click(View root, String text) throws InterruptedException {
    SemanticsNode node = waitForNode(root, text);
    assertNotNull("no " + text + " on screen", node);
    node.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
  }

  @Test
  public void playerScreenShowsTheBookAndItsControlsWork() throws Exception {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArmadilloPlayerActivity.class)
        .putExtra(AudioPresenter.EXTRA_DOC_ID, 201)
        .putExtra("should_autoplay_on_start", false);
    ArmadilloPlayerActivity activity = Robolectric.buildActivity(ArmadilloPlayerActivity.class, intent).setup().get();
    View root = activity.getWindow().getDecorView();
    ArmadilloPlayerFragment host = (ArmadilloPlayerFragment)
        activity.getSupportFragmentManager().findFragmentByTag("FRAGMENT_AUDIOPLAYER");
    assertTrue(host.getChildFragmentManager().getFragments().get(0) instanceof AudioPlayerFragment);

    // The screen shows the server's title; loaded paused, its play button plays.
    assertNotNull(waitForNode(root, "Voices of the Delta"));
    AudioPresenter presenter = AppInjector.getComponent().getAudioPresenterProvider().get();
    assertEquals(3, presenter.getPlayable().getChapters().size());
    assertEquals(PlayingUiState.PAUSED, presenter.getPlayingUiState());
    // (Checked at once: the stand-in's chapters are short and soon play to their end.)
    click(root, "Play");
    assertEquals(PlayingUiState.PLAYING, presenter.getPlayingUiState());
    // A pause (from the notification, say) shows the play button again.
    presenter.pause();
    assertNotNull(waitForNode(root, "Play"));

    // Speed and sleep timer chosen in the screen's options reach the player.
    click(root, "Playback speed");
    click(root, "1.5x");
    click(root, "Sleep timer");
    click(root, "15 min");
    assertEquals(1.5f, presenter.getSettings().getValue().getPlaybackSpeed(), 0.001f);
    assertEquals(new AudioPresenter.SleepTimer.Countdown(15 * 60_000L), presenter.getSettings().getValue().getSleepTimer());

    // The settings page stacks over the player; back returns to the player, back again leaves.
    click(root, "Player settings");
    Ui.settle();
    assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(PlayerSettingsScreenFragment.class.getName()));
    activity.onBackPressed();
    Ui.settle();
    assertNull(activity.getSupportFragmentManager().findFragmentByTag(PlayerSettingsScreenFragment.class.getName()));
    assertFalse(activity.isFinishing());
    assertNotNull(waitForNode(root, "Voices of the Delta"));
    activity.onBackPressed();
    Ui.settle();
    assertTrue(activity.isFinishing());
    presenter.close();
  }
}
