package com.solvirel.app.bookpage;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import com.solvirel.api.models.Document;
import com.solvirel.app.bookpage.actions.UnlockAction;
import com.solvirel.presentation.account.paynow.PayNowBottomSheetFragment;
import launcher.StubServerRule;
import launcher.Ui;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 14: the book page's unlock button (UnlockAction) with no unlock to spend offers the pay-now sheet and spends nothing. */
@RunWith(RobolectricTestRunner.class)
public class BookPagePayNowTest {
  @Rule public StubServerRule server = new StubServerRule();

  @Test
  public void withoutUnlocksThePayNowSheetOpens() throws Exception {
    // Nobody signed in: no account, so no unlock to spend.
    BookPageActivity page = BookPageTests.open();

    new UnlockAction(page, new Document(101), null, true).handleClick();
    Ui.settle();
    Fragment sheet = page.getSupportFragmentManager().findFragmentByTag("PayNowBottomSheetFragment");
    assertTrue("no pay-now sheet", sheet instanceof PayNowBottomSheetFragment);
    assertNotNull(Ui.find(sheet.getView(), "No unlocks available"));
    String state = server.state();
    assertTrue(state, state.contains("\"redeemed\": []"));
    assertTrue(state, state.contains("\"unlocks_remaining\": 3"));
  }
}
