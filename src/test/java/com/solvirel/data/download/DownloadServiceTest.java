/*
 * Asks the download manager, after the main menu is up, to fetch title 101, and takes the service
 * intent that the request starts. It then runs DownloadService from that intent and checks the
 * Downloading foreground notification. It settles until the manager reports the file downloaded,
 * and finally expects the service to have stopped itself. startDownload is public static so that
 * other tests can start a download the same way.
 */
package com.solvirel.data.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import com.solvirel.api.models.Document;
import com.solvirel.app.ui.MainMenuActivity;
import java.util.Collections;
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

/** A title's download runs in DownloadService, under its notification, and keeps the file. */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
  @Rule public StubServerRule server = new StubServerRule();

  @Test
  public void downloadRunsInTheServiceAndKeepsTheFile() throws Exception {
    // A null title is enough here; only the server id 101 is asserted on later.
    Intent start = startDownload(101, null);
    SolvirelDownloadManagerImpl manager =
        (SolvirelDownloadManagerImpl) AppInjector.getComponent().getDownloadManagerProvider().get();
    assertEquals(DownloadService.class.getName(), start.getComponent().getClassName());
    // create then startCommand with flags 0 and start id 1 run the service's lifecycle as the
    // system would for one start.
    ServiceController<DownloadService> controller = Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
    DownloadService service = controller.get();
    Notification notification = shadowOf(service).getLastForegroundNotification();
    assertNotNull(notification);
    assertEquals("Downloading", shadowOf(notification).getContentTitle().toString());

    // The loop settles at most 10 times, so a download that never finishes fails at the assert
    // below instead of hanging the test.
    for (int i = 0; i < 10 && !manager.isDownloaded(101); i++) {
      Ui.settle();
    }
    assertTrue(manager.isDownloaded(101));
    // One more settle lets the service react to the finished download before its self-stop is
    // checked.
    Ui.settle();
    assertTrue(shadowOf(service).isStoppedBySelf());
  }

  /** Opens the main menu and downloads title docId; returns the intent that starts DownloadService. */
  public static Intent startDownload(int docId, String title) throws InterruptedException {
    Robolectric.buildActivity(MainMenuActivity.class).setup();
    Ui.settle();
    Document document = new Document();
    document.setServerId(docId);
    document.setTitle(title);
    ((SolvirelDownloadManagerImpl) AppInjector.getComponent().getDownloadManagerProvider().get()).download(Collections.singletonList(document));
    // Returns the next service intent recorded by Robolectric, or null if the request started no
    // service.
    return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
  }
}
