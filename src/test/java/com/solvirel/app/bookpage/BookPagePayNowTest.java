package com.solvirel.app.bookpage;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import androidx.fragment.app.Fragment;
import com.solvirel.presentation.account.paynow.PayNowBottomSheetFragment;
import launcher.StubServerRule;
import launcher.Ui;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 14: the unlock button (UnlockAction) with no unlock to spend offers the pay-now sheet and spends nothing. */
@RunWith(RobolectricTestRunner.class)
public class BookPagePayNowTest {
  @Rule public StubServerRule server = new StubServerRule();

  @Test
  public void withoutUnlocksThePayNowSheetOpens() throws Exception {
    // Nobody signed in: no account, so no unlock to spend and no plan; the unlock button offers the plans.
    BookPageActivity page = BookPageTests.open(104, "The Salt Road");
    View unlock = Ui.waitFor(page.getWindow().getDecorView(), "View plan options");
    assertNotNull("no unlock button", unlock);
    unlock.performClick();
    Ui.settle();
    Fragment sheet = page.getSupportFragmentManager().findFragmentByTag("PayNowBottomSheetFragment");
    assertTrue("no pay-now sheet", sheet instanceof PayNowBottomSheetFragment);
    assertNotNull(Ui.find(sheet.getView(), "No unlocks available"));
    String state = server.state();
    assertTrue(state, state.contains("\"redeemed\": []"));
    assertTrue(state, state.contains("\"unlocks_remaining\": 3"));
  }
}
