package com.solvirel.app.bookpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solvirel.api.models.Document;
import com.solvirel.app.bookpage.actions.UnlockAction;
import launcher.StubServerRule;
import launcher.Ui;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import unnamed.UserManager;

/** Job 14: the book page's unlock button (UnlockAction) spends one of the account's unlocks on the server. */
@RunWith(RobolectricTestRunner.class)
public class BookPageUnlockTest {
  @Rule public StubServerRule server = new StubServerRule();

  @Test
  public void unlockSpendsOneUnlock() throws Exception {
    StubServerRule.signIn();
    UserManager.instance.refreshAccountInfoFromServer(true);
    BookPageActivity page = BookPageTests.open();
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
