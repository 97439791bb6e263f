/*
 * Drives the update flow against StubServerRule in three ways. The first test starts the main menu
 * and scans started intents for a BroadcastDialogActivity; the prompt tests run
 * CheckForUpdatesTask through check; the download tests call AppUpdater.downloadUpdate and mark
 * the DownloadManager request successful through its shadow. The checked flag and the update
 * preferences last for the whole process, so forgetTheUpdateCheck resets them after each test;
 * otherwise a later test would start with the state an earlier one left.
 */
package com.solvirel.app.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import com.solvirel.app.ui.MainMenuActivity;
import launcher.StubServerRule;
import launcher.Ui;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import unnamed.PreferencesHelper;
import updater.AppUpdater;
import utils.TaskExecutor;

/** On start the main menu checks for an update; the server's update message opens as a dialog whose button opens the update page; a downloaded update goes to the installer; its download's progress dialog closes with its screen once the download ends. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {
  @Rule public StubServerRule server = new StubServerRule();

  @Test
  public void updateMessageFromTheServerIsShownAndOpensTheUpdatePage() throws Exception {
    Robolectric.buildActivity(MainMenuActivity.class).setup().get();
    ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
    Intent broadcast = null;
    // The check runs in the background, so the loop settles up to ten times and drains every
    // started intent each round, keeping the one aimed at BroadcastDialogActivity and passing over
    // any other activity the main menu starts.
    for (int i = 0; i < 10 && broadcast == null; i++) {
      Ui.settle();
      for (Intent next; (next = app.getNextStartedActivity()) != null; ) {
        if (next.getComponent() != null && BroadcastDialogActivity.class.getName().equals(next.getComponent().getClassName())) {
          broadcast = next;
        }
      }
    }
    assertNotNull("no update dialog started", broadcast);

    // Robolectric only records started intents, so the dialog activity is built by hand from the
    // captured intent to show its form.
    BroadcastDialogActivity activity = Robolectric.buildActivity(BroadcastDialogActivity.class, broadcast).setup().get();
    Ui.settle();
    DialogFragment form = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("DefaultFormDialog");
    AlertDialog dialog = (AlertDialog) form.getDialog();
    assertNotNull(Ui.find(dialog.getWindow().getDecorView(), "Update available"));
    assertNotNull(Ui.find(dialog.getWindow().getDecorView(), "Version 16.18 is available."));
    // The positive button opens the update page as an ACTION_VIEW intent; only the path is
    // compared, so the server's host and port do not matter.
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    Ui.settle();
    Intent page = app.getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, page.getAction());
    assertEquals("/app/update/page", page.getData().getPath());
  }

  @Test
  public void anAnsweredOptionalUpdateIsNotShownAgain() throws Exception {
    Intent prompt = check();
    assertNotNull("no update dialog started", prompt);
    BroadcastDialogActivity activity = Robolectric.buildActivity(BroadcastDialogActivity.class, prompt).setup().get();
    Ui.settle();
    // The form is found by its DefaultFormDialog tag, and its negative button gives the answer
    // that the next check has to remember.
    DialogFragment form = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("DefaultFormDialog");
    ((AlertDialog) form.getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    Ui.settle();
    // The server still offers the same optional update (message code 1618): it was answered.
    assertNull(check());
  }

  @Test
  public void offlineTheLastUpdateIsShownUntilTheAppIsReplaced() throws Exception {
    // A first online check has to succeed so there is a last update to show again once the server
    // is unreachable.
    assertNotNull(check());
    StubServerRule.unreachable();
    Intent offline = check();
    assertNotNull("the stored update was not shown offline", offline);
    assertEquals("Version 16.18 is available.", offline.getStringExtra("broadcastmsg"));

    // MY_PACKAGE_REPLACED is the broadcast the system sends after the app is reinstalled; after
    // UpgradeReceiver handles it, the offline check finds nothing to show.
    new UpgradeReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
    assertNull(check());
  }

  /** The system's word that the update's download finished: DownloadReceiver hands the file to the installer through the app's FileProvider. */
  @Test
  public void finishedUpdateDownloadIsHandedToTheInstaller() throws Exception {
    Context app = RuntimeEnvironment.getApplication();
    // Unlike the progress test, no host activity is passed; the returned value is the
    // DownloadManager id used below.
    long id = AppUpdater.getInstance().downloadUpdate("http://" + server.host + "/app/update.apk", false, null, false);
    DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
    // Robolectric's DownloadManager never runs the download, so setting the shadow request's
    // status to STATUS_SUCCESSFUL is what lets the receiver see it as finished.
    shadowOf(shadowOf(downloads).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);

    new DownloadReceiver().onReceive(app, new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
    Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertNotNull("the installer was not started", install);
    assertEquals("application/vnd.android.package-archive", install.getType());
    // The URI is built from the FileProvider authority and its updates path, so the installer gets
    // a content URI and not a file path.
    assertEquals("content://com.solvirel.app.reader0.docs.fileProvider/updates/update.apk", install.getData().toString());
  }

  /** An update downloaded over a screen shows its progress there; once the download has ended the dialog and that screen close. */
  @Test
  public void updateProgressDialogClosesWhenTheDownloadEnds() throws Exception {
    FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    long id = AppUpdater.getInstance().downloadUpdate("http://" + server.host + "/app/update.apk", true, host, false);
    Ui.settle();
    DialogFragment progress = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag("UpdateProgressDialog");
    assertTrue(progress.getDialog().isShowing());
    assertNotNull(Ui.find(progress.getDialog().getWindow().getDecorView(), "Downloading update…"));

    DownloadManager downloads = (DownloadManager) host.getSystemService(Context.DOWNLOAD_SERVICE);
    // No DownloadReceiver is called here: the status change alone, picked up while settling,
    // closes the dialog and finishes the host.
    shadowOf(shadowOf(downloads).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
    Ui.settle();
    assertNull(host.getSupportFragmentManager().findFragmentByTag("UpdateProgressDialog"));
    assertTrue(host.isFinishing());
  }

  @After
  public void forgetTheUpdateCheck() {
    // The check's flag and the preferences it reads are kept for the whole process.
    CheckForUpdatesTask.setUpdateChecked(false);
    // clear empties the whole app_updates_preferences file, while in the default preferences only
    // update_last_info is removed and the other keys stay.
    PreferencesHelper.getPreferences("app_updates_preferences").edit().clear().commit();
    PreferencesHelper.getPreferences().edit().remove("update_last_info").commit();
  }

  /** Runs one background update check; the update dialog it starts, or null. */
  private static Intent check() throws Exception {
    ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
    // Drains intents started earlier, so only an activity started by this check can be returned.
    while (app.getNextStartedActivity() != null) {
    }
    TaskExecutor.execute(new CheckForUpdatesTask(RuntimeEnvironment.getApplication(), CheckForUpdatesTask.UpdateMode.CHECK));
    // Three settles bound the wait; a check that starts no dialog within them returns null, which
    // the tests read as the update not being shown.
    for (int i = 0; i < 3; i++) {
      Ui.settle();
      for (Intent next; (next = app.getNextStartedActivity()) != null; ) {
        if (next.getComponent() != null && BroadcastDialogActivity.class.getName().equals(next.getComponent().getClassName())) {
          return next;
        }
      }
    }
    return null;
  }
}
