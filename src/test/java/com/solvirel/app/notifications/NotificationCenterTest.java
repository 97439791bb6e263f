/*
 * Checks the notification center opened from the main menu's icon and what tapping a notification
 * row opens. Robolectric only records started activities, so each test reads the started intent
 * from the application shadow and builds that activity itself. The next helper skips intents for
 * other activity classes, such as a dialog the main menu may start in between.
 */
package com.solvirel.app.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.ui.MainMenuActivity;
import com.solvirel.app.ui.NotificationCenterActivity;
import com.solvirel.app.ui.NotificationUiItem;
import com.solvirel.app.util.SingleFragmentActivity;
import com.solvirel.presentation.magazines.HeroIssueWithArticleListFragment;
import launcher.StubServerRule;
import launcher.Ui;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The main menu's notification icon opens the notification center, filled with the server's notifications. */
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
    // Robolectric records the icon's started intent instead of launching it, so it is read here
    // and built below.
    Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(NotificationCenterActivity.class.getName(), next.getComponent().getClassName());
    NotificationCenterActivity center = Robolectric.buildActivity(NotificationCenterActivity.class, next).setup().get();
    assertNotNull(Ui.waitFor(center.getWindow().getDecorView(), "Coastal Monthly: June is out"));
  }

  /** A tap on a followed magazine's new-issue notification opens the main menu, which opens that issue's page. */
  @Test
  public void newIssueNotificationOpensTheIssuePage() throws Exception {
    // A main menu is built only to click its icon; the center's intent is then taken by class.
    Robolectric.buildActivity(MainMenuActivity.class).setup().get().findViewById(R.id.notificationCenterIcon).performClick();
    NotificationCenterActivity center = Robolectric.buildActivity(NotificationCenterActivity.class, next(NotificationCenterActivity.class)).setup().get();
    View row = Ui.waitFor(center.getWindow().getDecorView(), "Coastal Monthly: June is out");
    while (!(row instanceof NotificationUiItem)) row = (View) row.getParent();
    // The row's tap starts the main menu carrying the notification's target, not the issue page
    // directly.
    row.performClick();

    // Building that main menu runs its intent handling, which starts the issue page.
    Robolectric.buildActivity(MainMenuActivity.class, next(MainMenuActivity.class)).setup();
    Intent issue = next(SingleFragmentActivity.class);
    assertNotNull("no issue page started", issue);
    assertEquals(HeroIssueWithArticleListFragment.class.getName(), issue.getStringExtra("fragmentClass"));
    // 0 is the default when the extra is missing, so 412 proves the notification's issue id was
    // passed on.
    assertEquals(412, issue.getIntExtra("doc_id", 0));
  }

  /** The next started activity of that class (the main menu's update check may start its broadcast dialog between). */
  private static Intent next(Class<?> activity) {
    // Drains started intents until one targets the class, returning null when the queue runs out;
    // intents skipped on the way are consumed.
    Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    while (next != null && !activity.getName().equals(next.getComponent().getClassName())) {
      next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
    return next;
  }
}
