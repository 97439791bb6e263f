package com.solvirel.app.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Spinner;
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
import org.robolectric.RobolectricTestRunner;
import unnamed.AppInjector;

/**
 * Sleep timer dialog: it starts from the custom length the app keeps; the length picked in
 * it is set on the player when Done is pressed. Nothing in the tree opens the presenter yet, so it
 * is shown as every dialog presenter is: through DialogPresenterLauncher.
 */
@RunWith(RobolectricTestRunner.class)
public class SleepTimerDialogTest {
  @Rule public StubServerRule server = new StubServerRule();

  @Test
  public void pickedLengthIsSetOnThePlayer() throws Exception {
    ArmadilloPlayerActivity activity = AudioTests.openPaused();
    AudioPresenter player = AppInjector.getComponent().getAudioPresenterProvider().get();
    // A custom length kept before, in the app's preferences file and keys for it.
    activity.getSharedPreferences("feature_filename", Context.MODE_PRIVATE).edit()
        .putInt("sleep_timer_custom_hour", 1).putInt("sleep_timer_custom_minute", 20).commit();

    DialogPresenterLauncher.show(new SleepTimerPresenter(() -> activity), activity.getSupportFragmentManager());
    AlertDialog dialog = (AlertDialog) Ui.waitForDialog("Sleep timer");
    assertNotNull(dialog);
    // The length is picked by its label.
    View fifteen = null;
    for (int i = 0; i < 10 && (fifteen = Ui.find(dialog.getWindow().getDecorView(), "15 min")) == null; i++) {
      Ui.settle();
    }
    assertNotNull("the 15 min choice shows no label", fifteen);
    assertEquals(1, ((Spinner) dialog.findViewById(R.id.sleepTimerHours)).getSelectedItemPosition());
    assertEquals(20, ((Spinner) dialog.findViewById(R.id.sleepTimerMinutes)).getSelectedItemPosition());
    fifteen.performClick();
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    Ui.settle();

    assertEquals(new AudioPresenter.SleepTimer.Countdown(15 * 60_000L), player.getSettings().getValue().getSleepTimer());
    player.close();
  }

}
