package com.solvirel.app.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import androidx.appcompat.app.AlertDialog;
import com.solvirel.app.audiobooks.armadillo.ArmadilloPlayerActivity;
import com.solvirel.app.audiobooks.armadillo.AudioPresenter;
import com.solvirel.app.reader0.docs.R;
import com.solvirel.presentationia.dialogs.DialogPresenterLauncher;
import com.solvirel.presentationia.dialogs.armadillo.SleepTimerPresenter;
import launcher.StubServerRule;
import launcher.Ui;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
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
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArmadilloPlayerActivity.class)
        .putExtra(AudioPresenter.EXTRA_DOC_ID, 201)
        .putExtra("should_autoplay_on_start", false);
    ArmadilloPlayerActivity activity = Robolectric.buildActivity(ArmadilloPlayerActivity.class, intent).setup().get();
    assertNotNull(Ui.waitForNode(activity.getWindow().getDecorView(), "Voices of the Delta"));
    AudioPresenter player = AppInjector.getComponent().getAudioPresenterProvider().get();

    DialogPresenterLauncher.show(new SleepTimerPresenter(() -> activity), activity.getSupportFragmentManager());
    AlertDialog dialog = (AlertDialog) waitForDialog("Sleep timer");
    assertNotNull(dialog);
    for (int i = 0; i < 10 && dialog.findViewById(R.id.sleepTimerFifteenMinutes) == null; i++) {
      Ui.settle();
    }
    dialog.findViewById(R.id.sleepTimerFifteenMinutes).performClick();
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    Ui.settle();

    assertEquals(new AudioPresenter.SleepTimer.Countdown(15 * 60_000L), player.getSettings().getValue().getSleepTimer());
    player.close();
  }

  private static Dialog waitForDialog(String text) throws InterruptedException {
    for (int i = 0; i < 10; i++) {
      for (int d = ShadowDialog.getShownDialogs().size() - 1; d >= 0; d--) {
        Dialog dialog = ShadowDialog.getShownDialogs().get(d);
        if (dialog.isShowing() && Ui.find(dialog.getWindow().getDecorView(), text) != null) {
          return dialog;
        }
      }
      Ui.settle();
    }
    return null;
  }
}
