/*
 * Checks one notification row in the notification center: its title, the document's title, a
 * timestamp and a thumbnail. The issue with server id 412 is first put in the local repository, so
 * the row has a kept document to show. The thumbnail arrives after the row, so the test polls with
 * real sleeps as well as settles. rowOf climbs from a text view to its NotificationUiItem.
 */
package com.solvirel.app.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.solvirel.api.models.Document;
import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.ui.MainMenuActivity;
import com.solvirel.app.ui.NotificationCenterActivity;
import com.solvirel.app.ui.NotificationUiItem;
import com.solvirel.app.ui.OldThumbnailView;
import database.DocumentRepository;
import launcher.StubServerRule;
import launcher.Ui;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The notification center lists the server's notifications in notification rows: the
 * title, the document's title, when it came, and the document's thumbnail when the device keeps it.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationRowsTest {
  @Rule public StubServerRule server = new StubServerRule();

  @Test
  public void rowShowsTheNotificationAndItsKeptDocument() throws Exception {
    MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
    Ui.settle();
    // The notification's issue (412) is in the device's library.
    Document issue = new Document();
    issue.setServerId(412);
    issue.setTitle("Coastal Monthly: June");
    issue.setDocumentType("issue");
    // Inserted before the center opens, so the row finds the issue when it is built.
    DocumentRepository.getInstance().insertDocument(issue);
    menu.findViewById(R.id.notificationCenterIcon).performClick();
    Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    NotificationCenterActivity center = Robolectric.buildActivity(NotificationCenterActivity.class, next).setup().get();
    View title = Ui.waitFor(center.getWindow().getDecorView(), "Coastal Monthly: June is out");
    assertNotNull(title);
    NotificationUiItem row = rowOf(title);
    assertNotNull(row);
    assertNotNull(Ui.find(row, "Coastal Monthly: June"));
    // The timestamp text depends on the current time, so only that it is visible and non-empty is
    // checked.
    TextView timestamp = row.findViewById(R.id.notificationTimestamp);
    assertEquals(View.VISIBLE, timestamp.getVisibility());
    assertTrue(timestamp.getText().length() > 0);
    ViewGroup thumbnail = row.findViewById(R.id.loneDocumentContainer);
    // Up to 100 rounds of a 20 ms sleep and a settle, about two seconds; the real sleeps give work
    // off the main thread time to finish.
    for (int i = 0; i < 100 && thumbnail.getChildCount() == 0; i++) {
      Thread.sleep(20);
      Ui.settle();
    }
    // Exactly one child, an OldThumbnailView, is expected once the thumbnail is in.
    assertEquals(1, thumbnail.getChildCount());
    assertTrue(thumbnail.getChildAt(0) instanceof OldThumbnailView);
    assertEquals(View.VISIBLE, thumbnail.getVisibility());
  }

  private static NotificationUiItem rowOf(View view) {
    // Walks up while each parent is a View, stopping at the root, whose parent is not a View;
    // returns null if no NotificationUiItem is met.
    for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
      if (v instanceof NotificationUiItem) {
        return (NotificationUiItem) v;
      }
    }
    return null;
  }
}
