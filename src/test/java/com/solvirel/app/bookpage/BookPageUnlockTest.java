package com.solvirel.app.bookpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.solvirel.api.models.Document;
import com.solvirel.api.models.Session;
import com.solvirel.app.bookpage.actions.UnlockAction;
import com.solvirel.app.ui.ContentOpener;
import com.solvirel.app.ui.MainMenuActivity;
import launcher.StubServerRule;
import launcher.Ui;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import unnamed.UserManager;

/** Job 14: the book page's unlock button (UnlockAction) spends one of the account's unlocks on the server. */
@RunWith(RobolectricTestRunner.class)
public class BookPageUnlockTest {
  @Rule public StubServerRule server = new StubServerRule();

  @Test
  public void unlockSpendsOneUnlock() throws Exception {
    // The seed's user, who has unlocks, signs in.
    Session session = new Session();
    session.setUserId(1001);
    session.setUsername("robinvale");
    session.setSessionKey("seed-session-1001");
    UserManager.instance.saveAccount(session);
    UserManager.instance.refreshAccountInfoFromServer(true);
    MainMenuActivity main = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
    ContentOpener.Builder.from(main).document(new Document(101)).open();
    Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    // Skips the main menu's update check.
    while (intent != null && !BookPageActivity.class.getName().equals(intent.getComponent().getClassName())) {
      intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
    assertNotNull("no book page started", intent);
    BookPageActivity page = Robolectric.buildActivity(BookPageActivity.class, intent).setup().get();
    assertNotNull("title", Ui.waitFor(page.getWindow().getDecorView(), "The Lantern Keeper"));
    assertEquals(3, UserManager.instance.getAccountInfo().getUnlocksRemaining());

    UnlockAction unlock = new UnlockAction(page, new Document(101), null, true);
    unlock.handleClick();
    String state = server.state();
    for (int i = 0; i < 20 && !state.contains("\"redeemed\": [101]"); i++) {
      Ui.settle();
      state = server.state();
    }
    assertTrue(state, state.contains("\"redeemed\": [101]"));
    assertTrue(state, state.contains("\"unlocks_remaining\": 2"));
    // The account is read again, so the app's balance follows the server's.
    for (int i = 0; i < 20 && UserManager.instance.getAccountInfo().getUnlocksRemaining() != 2; i++) {
      Ui.settle();
    }
    assertEquals(2, UserManager.instance.getAccountInfo().getUnlocksRemaining());
  }
}
