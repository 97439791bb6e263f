package com.solvirel.app.bookpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.ui.SaveIcon;
import java.net.HttpURLConnection;
import java.net.URL;
import launcher.StubServerRule;
import launcher.Ui;
import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import unnamed.UserManager;

/** The unlock button (UnlockAction) of a title that needs an unlock spends one of the account's unlocks on the server, and the page then offers Read now; a refused unlock leaves Unlock. */
@RunWith(RobolectricTestRunner.class)
public class BookPageUnlockTest {
  @Rule public StubServerRule server = new StubServerRule();

  @Test
  public void unlockSpendsOneUnlock() throws Exception {
    StubServerRule.signIn();
    UserManager.instance.refreshAccountInfoFromServer(true);
    BookPageActivity page = BookPageTests.open(104, "The Salt Road");
    assertEquals(3, UserManager.instance.getAccountInfo().getUnlocksRemaining());

    View unlock = Ui.waitFor(page.getWindow().getDecorView(), "Unlock ebook");
    assertNotNull("no unlock button", unlock);
    unlock.performClick();
    String state = server.state();
    for (int i = 0; i < 20 && !state.contains("\"redeemed\": [104]"); i++) {
      Ui.settle();
      state = server.state();
    }
    assertTrue(state, state.contains("\"redeemed\": [104]"));
    assertTrue(state, state.contains("\"unlocks_remaining\": 2"));
    // The account is read again, so the app's balance follows the server's.
    for (int i = 0; i < 20 && UserManager.instance.getAccountInfo().getUnlocksRemaining() != 2; i++) {
      Ui.settle();
    }
    assertEquals(2, UserManager.instance.getAccountInfo().getUnlocksRemaining());
    // The page reads the unlocked title again: its button reads Read now.
    TextView primary = page.findViewById(R.id.bookPagePrimaryCTA);
    for (int i = 0; i < 20 && !primary.getText().toString().equals("Read now"); i++) {
      Ui.settle();
    }
    assertEquals("Read now", primary.getText().toString());
    // The re-read title's save button listens for saves made elsewhere.
    SaveIcon saveIcon = page.findViewById(R.id.saveIcon);
    assertTrue(EventBus.getDefault().isRegistered(saveIcon.presenter));
  }

  @Test
  public void aRefusedUnlockLeavesUnlock() throws Exception {
    StubServerRule.signIn();
    UserManager.instance.refreshAccountInfoFromServer(true);
    BookPageActivity page = BookPageTests.open(104, "The Salt Road");
    View unlock = Ui.waitFor(page.getWindow().getDecorView(), "Unlock ebook");
    assertNotNull("no unlock button", unlock);
    // The account's three unlocks are spent elsewhere, so the server refuses this one.
    for (int id = 101; id <= 103; id++) {
      HttpURLConnection redeem = (HttpURLConnection) new URL("http://" + server.host + "/documents/redeem?document_id=" + id).openConnection();
      redeem.setRequestMethod("POST");
      assertEquals(200, redeem.getResponseCode());
    }
    unlock.performClick();
    for (int i = 0; i < 20 && UserManager.instance.getAccountInfo().getUnlocksRemaining() != 0; i++) {
      Ui.settle();
    }
    Ui.settle();
    assertEquals("Unlock ebook", ((TextView) page.findViewById(R.id.bookPagePrimaryCTA)).getText().toString());
    String state = server.state();
    assertTrue(state, state.contains("\"redeemed\": [101, 102, 103]"));
  }
}
