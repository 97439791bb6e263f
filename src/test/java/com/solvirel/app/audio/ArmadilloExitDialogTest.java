package com.solvirel.app.audio;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import androidx.appcompat.app.AlertDialog;
import com.solvirel.app.audiobooks.armadillo.ArmadilloPlayerActivity;
import com.solvirel.app.audiobooks.armadillo.AudioPresenter;
import com.solvirel.presentationia.audioplayer.ArmadilloExitDialogPresenter;
import com.solvirel.presentationia.dialogs.DialogPresenterLauncher;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import launcher.StubServerRule;
import launcher.Ui;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import unnamed.AppInjector;

/**
 * Job 24, exit prompt: the player's "save" exit dialog names the title's type, and its Save button
 * saves the title to the library on the server and leaves the player. Nothing in the tree opens the
 * presenter yet, so it is shown as every dialog presenter is: through DialogPresenterLauncher.
 */
@RunWith(RobolectricTestRunner.class)
public class ArmadilloExitDialogTest {
  @Rule public StubServerRule server = new StubServerRule();

  @Test
  public void saveButtonSavesTheTitleAndLeaves() throws Exception {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArmadilloPlayerActivity.class)
        .putExtra(AudioPresenter.EXTRA_DOC_ID, 201)
        .putExtra("should_autoplay_on_start", false);
    ArmadilloPlayerActivity activity = Robolectric.buildActivity(ArmadilloPlayerActivity.class, intent).setup().get();
    assertNotNull(Ui.waitForNode(activity.getWindow().getDecorView(), "Voices of the Delta"));
    assertFalse(library().toString().contains("201"));

    Bundle args = new Bundle();
    args.putInt("doc_id", 201);
    args.putString("exit_dialog_type", "SAVE");
    DialogPresenterLauncher.show(new ArmadilloExitDialogPresenter(() -> activity), activity.getSupportFragmentManager(), args);
    AlertDialog dialog = (AlertDialog) waitForDialog("Save this audiobook?");
    assertNotNull(dialog);
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    for (int i = 0; i < 10 && !activity.isFinishing(); i++) {
      Ui.settle();
    }
    assertTrue(library().toString().contains("201"));
    assertTrue(activity.isFinishing());
    AppInjector.getComponent().getAudioPresenterProvider().get().close();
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

  private JSONArray library() throws Exception {
    try (InputStream in = new URL("http://" + server.host + "/_stub/state").openStream()) {
      JSONObject state = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
      return state.getJSONObject("result").getJSONArray("library");
    }
  }
}
