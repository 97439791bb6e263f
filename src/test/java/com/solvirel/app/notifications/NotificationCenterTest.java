package com.solvirel.app.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.ui.MainMenuActivity;
import com.solvirel.app.ui.NotificationCenterActivity;
import launcher.StubServerRule;
import launcher.Ui;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 38: the main menu's notification icon opens the notification center, filled with the server's notifications. */
@RunWith(RobolectricTestRunner.class)
public class NotificationCenterTest {
  @Rule public StubServerRule server = new StubServerRule();

  @Test
  public void notificationIconOpensTheServersNotifications() throws Exception {
    MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
    Ui.settle();
    View icon = menu.findViewById(R.id.notificationCenterIcon);
    assertNotNull(icon);
    icon.performClick();
    Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(NotificationCenterActivity.class.getName(), next.getComponent().getClassName());
    NotificationCenterActivity center = Robolectric.buildActivity(NotificationCenterActivity.class, next).setup().get();
    assertNotNull(Ui.waitFor(center.getWindow().getDecorView(), "Coastal Monthly: June is out"));
  }
}
