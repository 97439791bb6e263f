package com.solvirel.app.bookpage;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import androidx.fragment.app.DialogFragment;
import com.solvirel.app.ui.MainMenuActivity;
import com.solvirel.presentationia.dialogs.DialogPresenterLauncher;
import com.solvirel.presentationia.reader.RemoveDownloadConfirmationDialogPresenter;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import launcher.StubServerRule;
import launcher.Ui;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The remove-download confirmation (RemoveDownloadConfirmationDialogPresenter; its opener is not in
 * the tree, so it is shown as the app shows every presenter): over a downloaded title its button
 * reads "Remove download" and deletes the title's file.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoveDownloadConfirmationDialogTest {
  @Rule public StubServerRule server = new StubServerRule();

  @Test
  public void confirmationRemovesTheDownloadedFile() throws Exception {
    MainMenuActivity main = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
    File file = new File(new File(main.getFilesDir(), "downloads"), "102");
    file.getParentFile().mkdirs();
    Files.write(file.toPath(), "downloaded pages".getBytes(StandardCharsets.UTF_8));

    Bundle args = new Bundle();
    args.putInt("doc_id", 102);
    DialogPresenterLauncher.show(new RemoveDownloadConfirmationDialogPresenter(() -> main), main.getSupportFragmentManager(), args);
    Ui.settle();
    DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager()
        .findFragmentByTag("RemoveDownloadConfirmationDialogPresenter");
    assertNotNull(dialog);
    View root = dialog.requireDialog().getWindow().getDecorView();
    assertNotNull(Ui.waitForNode(root, "Remove download?"));
    assertTrue(file.isFile());

    Ui.clickNode(root, "Remove download");
    for (int i = 0; i < 5 && file.exists(); i++) {
      Ui.settle();
    }
    assertFalse(file.exists());
  }
}
