package com.solvirel.app.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import androidx.appcompat.app.AlertDialog;
import com.solvirel.app.audiobooks.armadillo.ArmadilloPlayerActivity;
import com.solvirel.app.audiobooks.armadillo.AudioPresenter;
import com.solvirel.presentationia.dialogs.DialogPresenterLauncher;
import com.solvirel.presentationia.dialogs.armadillo.SleepTimerPresenter;
import launcher.StubServerRule;
import launcher.Ui;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import unnamed.AppInjector;

/**
 * Job 24, sleep timer dialog: the length picked in the sleep timer dialog is set on the player when
 * Done is pressed. Nothing in the tree opens the presenter yet, so it is shown as every dialog
 * presenter is: through DialogPresenterLauncher.
 */
@RunWith(RobolectricTestRunner.class)
public class SleepTimerDialogTest {
  @Rule public StubServerRule server = new StubServerRule();

  @Test
  public void pickedLengthIsSetOnThePlayer() throws Exception {
    ArmadilloPlayerActivity activity = AudioTests.openPaused();
    AudioPresenter player = AppInjector.getComponent().getAudioPresenterProvider().get();

    DialogPresenterLauncher.show(new SleepTimerPresenter(() -> activity), activity.getSupportFragmentManager());
    AlertDialog dialog = (AlertDialog) Ui.waitForDialog("Sleep timer");
    assertNotNull(dialog);
    // The length is picked by its label.
    View fifteen = null;
    for (int i = 0; i < 10 && (fifteen = Ui.find(dialog.getWindow().getDecorView(), "15 min")) == null; i++) {
      Ui.settle();
    }
    assertNotNull("the 15 min choice shows no label", fifteen);
    fifteen.performClick();
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    Ui.settle();

    assertEquals(new AudioPresenter.SleepTimer.Countdown(15 * 60_000L), player.getSettings().getValue().getSleepTimer());
    player.close();
  }

}
