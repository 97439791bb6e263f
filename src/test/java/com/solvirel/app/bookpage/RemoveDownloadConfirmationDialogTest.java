/*
 * Tests two ways of confirming removal of a title's download. The first drives title 101's book
 * page: its Download button records a DownloadService start, which the test builds and runs from
 * that intent, then waits for Downloaded before confirming removal. The second writes a file for
 * title 102 directly and shows the presenter through DialogPresenterLauncher with a doc_id
 * argument. Both get the file's path from the app's download manager, so it matches the path the
 * app writes and deletes.
 */
package com.solvirel.app.bookpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import com.solvirel.app.reader0.docs.R;
import com.solvirel.data.download.DownloadService;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import unnamed.AppInjector;
import unnamed.SolvirelDownloadManagerImpl;

/**
 * The remove-download confirmations: the book page's (its Download button downloads the title,
 * then offers to remove it) and RemoveDownloadConfirmationDialogPresenter (its opener is not in
 * the tree, so it is shown as the app shows every presenter). Over a downloaded title the button
 * reads "Remove download" and deletes the title's file.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoveDownloadConfirmationDialogTest {
  @Rule public StubServerRule server = new StubServerRule();

  @Test
  public void bookPageDownloadsTheTitleThenRemovesIt() throws Exception {
    BookPageActivity page = BookPageTests.open();
    View button = page.findViewById(R.id.bookPageDownloadButton);
    assertNotNull(Ui.waitFor(button, "Download"));
    button.performClick();
    Intent start = null;
    // Robolectric only records a started service's intent and never runs it, so the loop polls for
    // the intent and the next line creates the service and delivers one start command (flags 0,
    // start id 1).
    for (int i = 0; i < 5 && start == null; i++) {
      Ui.settle();
      start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    }
    assertNotNull("no download started", start);
    ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
    // A foreground notification shows that the service reached its download path and called
    // startForeground.
    assertNotNull(shadowOf(service.get()).getLastForegroundNotification());
    File file = downloads().fileFor(101);
    // The download finishes on its own schedule, so up to ten settle rounds let it complete and
    // the button redraw before the file is checked.
    for (int i = 0; i < 10 && Ui.find(button, "Downloaded") == null; i++) {
      Ui.settle();
    }
    assertTrue(file.isFile());
    assertNotNull(Ui.find(button, "Downloaded"));

    button.performClick();
    AlertDialog dialog = (AlertDialog) Ui.waitForDialog("Remove download?");
    assertNotNull(dialog);
    // BUTTON_POSITIVE carries the remove action; its label is checked before the click, tying the
    // click to the removing choice.
    Button remove = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
    assertEquals("Remove download", remove.getText().toString());
    remove.performClick();
    assertNotNull(Ui.waitFor(button, "Download"));
    assertFalse(file.exists());
  }

  @Test
  public void confirmationRemovesTheDownloadedFile() throws Exception {
    MainMenuActivity main = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
    File file = downloads().fileFor(102);
    // The parent directory may not exist yet, so it is created before the write; only the file's
    // existence matters, not its content.
    file.getParentFile().mkdirs();
    Files.write(file.toPath(), "downloaded pages".getBytes(StandardCharsets.UTF_8));

    Bundle args = new Bundle();
    args.putInt("doc_id", 102);
    // The presenter gets its activity through a supplier lambda; the Bundle's doc_id, 102, matches
    // the file written above.
    DialogPresenterLauncher.show(new RemoveDownloadConfirmationDialogPresenter(() -> main), main.getSupportFragmentManager(), args);
    Ui.settle();
    // The dialog is looked up by the tag it is shown under, the presenter's class name.
    DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager()
        .findFragmentByTag("RemoveDownloadConfirmationDialogPresenter");
    assertNotNull(dialog);
    View root = dialog.requireDialog().getWindow().getDecorView();
    assertNotNull(Ui.waitForNode(root, "Remove download?"));
    assertTrue(file.isFile());

    Ui.clickNode(root, "Remove download");
    // Deletion is not assumed to be immediate, so up to five settle rounds run until the file is
    // gone.
    for (int i = 0; i < 5 && file.exists(); i++) {
      Ui.settle();
    }
    assertFalse(file.exists());
  }

  /** The app's download manager (made once, with the application of the first test that asks for it). */
  private static SolvirelDownloadManagerImpl downloads() {
    // The cast exposes fileFor, which maps a document id to the file the app keeps for it.
    return (SolvirelDownloadManagerImpl) AppInjector.getComponent().getDownloadManagerProvider().get();
  }
}
