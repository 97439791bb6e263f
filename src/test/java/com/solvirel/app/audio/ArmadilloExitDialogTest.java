package com.solvirel.app.audio;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import com.solvirel.app.audiobooks.armadillo.ArmadilloPlayerActivity;
import com.solvirel.presentationia.audioplayer.ArmadilloExitDialogPresenter;
import com.solvirel.presentationia.dialogs.DialogPresenterLauncher;
import launcher.StubServerRule;
import launcher.Ui;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import unnamed.AppInjector;

/**
 * Exit prompt: the player's "save" exit dialog names the title's type, and its Save button
 * saves the title to the library on the server and leaves the player. Nothing in the tree opens the
 * presenter yet, so it is shown as every dialog presenter is: through DialogPresenterLauncher.
 */
@RunWith(RobolectricTestRunner.class)
public class ArmadilloExitDialogTest {
  @Rule public StubServerRule server = new StubServerRule();

  @Test
  public void saveButtonSavesTheTitleAndLeaves() throws Exception {
    ArmadilloPlayerActivity activity = AudioTests.openPaused();
    assertFalse(library().toString().contains("201"));

    Bundle args = new Bundle();
    args.putInt("doc_id", 201);
    args.putString("exit_dialog_type", "SAVE");
    DialogPresenterLauncher.show(new ArmadilloExitDialogPresenter(() -> activity), activity.getSupportFragmentManager(), args);
    AlertDialog dialog = (AlertDialog) Ui.waitForDialog("Save this audiobook?");
    assertNotNull(dialog);
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    for (int i = 0; i < 10 && !activity.isFinishing(); i++) {
      Ui.settle();
    }
    assertTrue(library().toString().contains("201"));
    assertTrue(activity.isFinishing());
    AppInjector.getComponent().getAudioPresenterProvider().get().close();
  }

  private JSONArray library() throws Exception {
    JSONObject state = new JSONObject(server.state());
    return state.getJSONObject("result").getJSONArray("library");
  }
}
