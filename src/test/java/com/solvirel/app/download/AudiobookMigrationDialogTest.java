/*
 * Robolectric test that shows the audiobook migration alert through DialogPresenterLauncher, with
 * a file size and document ids in its arguments. It checks that the size appears in the message
 * and presses the positive button. It then polls recorded service starts until one targets
 * DownloadService, and asks the download manager whether document 201 is in progress or done.
 */
package com.solvirel.app.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import com.solvirel.app.ui.MainMenuActivity;
import com.solvirel.data.download.DownloadService;
import com.solvirel.presentationia.dialogs.DialogPresenterLauncher;
import com.solvirel.presentationia.migration.AudiobookMigrationNotificationDialog;
import launcher.StubServerRule;
import launcher.Ui;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import unnamed.AppInjector;
import unnamed.SolvirelDownloadManagerImpl;

/**
 * Audiobook migration: the migration alert tells the size to move, and "Now" starts the
 * download of the moved audiobooks. Nothing in the tree opens the presenter yet, so it is shown as
 * every dialog presenter is: through DialogPresenterLauncher.
 */
@RunWith(RobolectricTestRunner.class)
public class AudiobookMigrationDialogTest {
  @Rule public StubServerRule server = new StubServerRule();

  @Test
  public void nowStartsTheDownloads() throws Exception {
    MainMenuActivity main = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
    Ui.settle();
    // The manager comes from the app's injected component, so the test inspects the instance the
    // app provides, not a separate copy.
    SolvirelDownloadManagerImpl manager =
        (SolvirelDownloadManagerImpl) AppInjector.getComponent().getDownloadManagerProvider().get();

    Bundle args = new Bundle();
    // The size string is shown as given inside the message, as the waitForDialog text below
    // expects.
    args.putString("audiobook_migration_file_size", "12 MB");
    // 201 is the only document to move, and the final check looks at that id.
    args.putIntArray("audiobook_migration_doc_ids", new int[] {201});
    // The lambda gives the presenter the main activity whenever it asks for one.
    DialogPresenterLauncher.show(new AudiobookMigrationNotificationDialog(() -> main), main.getSupportFragmentManager(), args);
    AlertDialog dialog = (AlertDialog) Ui.waitForDialog("Your audiobooks are being moved for offline listening (12 MB).");
    assertNotNull(dialog);
    assertNotNull(Ui.find(dialog.getWindow().getDecorView(), "Offline audiobooks"));
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

    // Polls up to ten times, settling the UI each round, because the service start may follow
    // other queued work. A start for any other service is dropped by resetting start to null, so
    // the loop reads the next one.
    Intent start = null;
    for (int i = 0; i < 10 && start == null; i++) {
      Ui.settle();
      start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
      if (start != null && !DownloadService.class.getName().equals(start.getComponent().getClassName())) {
        start = null;
      }
    }
    assertNotNull(start);
    // The check passes if progressOf gives a non-null value or isDownloaded is true, so it holds
    // whether or not the download has finished by now.
    assertTrue(manager.progressOf(201) != null || manager.isDownloaded(201));
  }

}
