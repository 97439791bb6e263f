/*
 * Shows the speed dialog's presenter over a paused player opened with AudioTests.openPaused. It
 * picks a speed by its label and confirms it with Done. It then checks the live presenter setting
 * and the audio_prefs value that AudioSpeedKeptTest relies on when the app starts again.
 */
package com.solvirel.app.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.View;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import com.solvirel.app.audiobooks.armadillo.ArmadilloPlayerActivity;
import com.solvirel.app.audiobooks.armadillo.AudioPresenter;
import com.solvirel.presentationia.dialogs.DialogPresenterLauncher;
import com.solvirel.presentationia.dialogs.SolvirelDialogPresenter;
import com.solvirel.presentationia.dialogs.armadillo.PlaybackSpeedPresenter;
import launcher.StubServerRule;
import launcher.Ui;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import unnamed.AppInjector;

/** Speed rule: the player's speed dialog lists the speeds; the one chosen is set on the player and kept in the audio prefs. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackSpeedDialogTest {
  @Rule public StubServerRule server = new StubServerRule();

  @Test
  public void chosenSpeedIsSetAndKept() throws Exception {
    ArmadilloPlayerActivity activity = AudioTests.openPaused();
    AudioPresenter player = AppInjector.getComponent().getAudioPresenterProvider().get();

    // The dialog presenter reaches its activity only through this provider, here the opened player
    // activity.
    PlaybackSpeedPresenter presenter = new PlaybackSpeedPresenter(new SolvirelDialogPresenter.ContextProvider() {
      @Override public FragmentActivity getActivity() {
        return activity;
      }
    });
    DialogPresenterLauncher.show(presenter, activity.getSupportFragmentManager());
    Ui.settle();
    // The lookup expects the launcher to tag the dialog fragment with the name
    // PlaybackSpeedPresenter.
    DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("PlaybackSpeedPresenter");
    // The dialog's views sit in its own window, not in the activity's, so the search starts from
    // that window's decor view.
    View root = dialog.requireDialog().getWindow().getDecorView();
    assertNotNull(Ui.waitForNode(root, "Playback speed"));
    // This label uses the sign ×, unlike the letter x in the player screen's speed list.
    Ui.clickNode(root, "1.5×");
    Ui.clickNode(root, "Done");
    Ui.settle();

    assertEquals(1.5f, player.getSettings().getValue().getPlaybackSpeed(), 0.001f);
    // With 0f as the default, the check fails when nothing was written, instead of matching a
    // fallback speed.
    assertEquals(1.5f, activity.getSharedPreferences("audio_prefs", Context.MODE_PRIVATE).getFloat("playback_speed", 0f), 0.001f);
    player.close();
  }
}
