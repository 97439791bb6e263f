/*
 * Checks the notification DownloadNotificationManager keeps for titles stored on the device. The
 * first test runs a real DownloadService start command built by DownloadServiceTest and polls
 * until the notification appears; the second calls the manager directly with ids whose files and
 * repository rows the test writes itself. Both read the notification posted under the same fixed
 * id and compare its content text, which joins the kept titles with commas.
 */
package com.solvirel.app.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import com.solvirel.api.models.Document;
import com.solvirel.app.ui.MainMenuActivity;
import database.DocumentRepository;
import java.io.File;
import java.nio.file.Files;
import com.solvirel.data.download.DownloadService;
import com.solvirel.data.download.DownloadServiceTest;
import launcher.StubServerRule;
import launcher.Ui;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

/** A finished download is listed in the "stored on device" notification, which opens the library's downloads. */
@RunWith(RobolectricTestRunner.class)
public class DownloadNotificationManagerTest {
  @Rule public StubServerRule server = new StubServerRule();

  @Test
  public void finishedDownloadIsNotified() throws Exception {
    Intent start = DownloadServiceTest.startDownload(101, "The Kept Title");
    // create and startCommand run the service's start on the main looper; the download finishes
    // later, hence the polling below.
    Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);

    ShadowNotificationManager notifications = shadowOf((NotificationManager)
        RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
    Notification stored = null;
    // Polls up to fifteen settles for a notification under this id; if none is posted, stored
    // stays null and the assertion fails.
    for (int i = 0; i < 15 && stored == null; i++) {
      Ui.settle();
      stored = notifications.getNotification(1471047007);
    }
    assertNotNull(stored);
    assertEquals("The Kept Title", shadowOf(stored).getContentText().toString());
    // The saved intent behind the notification's tap must open the main menu on its library tab.
    Intent open = shadowOf(stored.contentIntent).getSavedIntent();
    assertEquals(MainMenuActivity.class.getName(), open.getComponent().getClassName());
    assertEquals("LIBRARY", open.getStringExtra("ARG_SELECTED_TAB"));
  }

  /** A title kept again moves to the end of the notification's list; the titles kept after it stay listed. */
  @Test
  public void titleKeptAgainMovesToTheEndAndKeepsTheOthers() throws Exception {
    Robolectric.buildActivity(MainMenuActivity.class).setup();
    int[] ids = {102, 103, 201};
    String[] titles = {"Tides Between", "River Towns", "Voices of the Delta"};
    File downloads = new File(RuntimeEnvironment.getApplication().getFilesDir(), "downloads");
    downloads.mkdirs();
    for (int i = 0; i < ids.length; i++) {
      // Writes a one-byte file named by each id under files/downloads, where the manager is
      // expected to find kept titles.
      Files.write(new File(downloads, String.valueOf(ids[i])).toPath(), new byte[] {1});
      Document document = new Document(ids[i]);
      document.setTitle(titles[i]);
      DocumentRepository.getInstance().insertDocument(document);
    }
    // 103 is kept twice: the second call moves it to the end, so ids 102, 103, 201, 103 give
    // "Tides Between, Voices of the Delta, River Towns".
    for (int docId : new int[] {102, 103, 201, 103}) {
      DownloadNotificationManager.updateNotificationForDocument(docId);
      Ui.settle();
    }
    Notification stored = shadowOf((NotificationManager)
        RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1471047007);
    assertNotNull(stored);
    assertEquals("Tides Between, Voices of the Delta, River Towns", shadowOf(stored).getContentText().toString());
    // The list is kept in app-wide preferences this JVM shares with the other test.
    DownloadNotificationManager.clearStoredDocuments();
  }
}
