package com.solvirel.app.bookpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import androidx.fragment.app.Fragment;
import com.solvirel.app.account.AccountFlowActivity;
import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.util.SingleFragmentActivity;
import com.solvirel.presentation.account.paynow.PayNowBottomSheetFragment;
import launcher.StubServerRule;
import launcher.Ui;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import unnamed.AccountFlowLauncher;
import unnamed.UserManager;

/**
 * The unlock button (UnlockAction) with no unlock to spend offers the pay-now sheet and spends
 * nothing; the sheet's View plan options starts the subscribe flow, where the reader signs in.
 */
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

    // Its button starts the account flow to subscribe (not the plans page, blank without a session) and closes the sheet.
    Ui.find(sheet.getView(), "View plan options").performClick();
    Ui.settle();
    Intent flow = BookPageTests.next(AccountFlowLauncher.ACTION_ACCOUNT_FLOW);
    assertNotNull("no account flow started", flow);
    assertEquals("SUBSCRIBE_MODAL", flow.getStringExtra(AccountFlowLauncher.EXTRA_ACTION));
    assertEquals(104, flow.getIntExtra(AccountFlowLauncher.EXTRA_DOCUMENT_ID, 0));
    assertNull("plans page started", BookPageTests.next(SingleFragmentActivity.class.getName()));
    assertNull(page.getSupportFragmentManager().findFragmentByTag("PayNowBottomSheetFragment"));

    // Signed out, the flow shows the account form; the seed reader logs in there and the flow ends.
    AccountFlowActivity form = Robolectric.buildActivity(AccountFlowActivity.class, flow).setup().get();
    form.findViewById(R.id.account_flow_switch_mode).performClick();
    ((EditText) form.findViewById(R.id.account_flow_email)).setText("robin@reader.test");
    ((EditText) form.findViewById(R.id.account_flow_password)).setText("reading-1001");
    form.findViewById(R.id.account_flow_submit).performClick();
    for (int i = 0; i < 5 && !form.isFinishing(); i++) {
      Ui.settle();
    }
    assertTrue(form.isFinishing());
    assertTrue(UserManager.getInstance().isLoggedIn());
  }
}
