/*
 * Runs the annual plan upsell fragment inside SingleFragmentActivity, with a promo and a payment
 * plan passed as extras, then walks the switch flow: the offer text, the confirmation dialog and
 * its positive button. Success is read from the server's state string, which must show the annual
 * plan and a dismiss event for promo 31, and from the activity finishing.
 */
package com.solvirel.app.annual_plan_upsell;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import androidx.appcompat.app.AlertDialog;
import com.solvirel.api.models.PaymentPlan;
import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.util.SingleFragmentActivity;
import launcher.StubServerRule;
import launcher.Ui;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import unnamed.Clock;
import unnamed.Promo;
import unnamed.UserManager;

/** The annual plan upsell shows its offer; switching, once confirmed, converts the plan on the server. */
@RunWith(RobolectricTestRunner.class)
public class AnnualPlanUpsellPromoTest {
  @Rule public StubServerRule server = new StubServerRule();

  @Test
  public void showsTheOfferAndSwitchesToAnnual() throws Exception {
    StubServerRule.signIn();
    // Signs in and refreshes the account first, so the membership's billing date is known by the
    // time the confirmation message is built.
    UserManager.instance.refreshAccountInfoFromServer(true); // as the main menu does before its promos
    PaymentPlan plan = new PaymentPlan();
    plan.productHandle = "reader-annual";
    // Prices are in micros: 99990000 / 1,000,000 = 99.99, which the page and the dialog show as
    // $99.99 with the USD currency.
    plan.priceMicros = 99990000;
    plan.currency = "USD";
    plan.period = "year";
    // The promo id 31 given here is the id the server state must later log the dismiss event
    // against.
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleFragmentActivity.class)
        .putExtra("fragmentClass", AnnualPlanUpsellPromoFragment.class.getName())
        .putExtra("promo", (Parcelable) new Promo(31, "annual_plan_upsell", "Save with annual"))
        .putExtra("plan", plan);
    Activity activity = Robolectric.buildActivity(SingleFragmentActivity.class, intent).setup().get();
    View root = activity.getWindow().getDecorView();
    assertNotNull(Ui.waitFor(root, "Billed annually at $99.99"));

    View switchButton = Ui.find(root, "Switch to annual");
    assertNotNull("the switch button shows no label", switchButton);
    switchButton.performClick();
    AlertDialog confirm = (AlertDialog) Ui.waitForDialog("Switch to annual billing?");
    // The next billing date is the membership's (the seed's renews_at, 2030-01-01, as bill_date_seconds).
    String message = activity.getString(R.string.switch_to_annual_billing_modal_message, "$99.99",
        Clock.formatDate(1893456000L), activity.getString(R.string.switch_to_annual_plan));
    assertNotNull(message, Ui.find(confirm.getWindow().getDecorView(), message));
    confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    Ui.settle();

    // Spaces are stripped so the contains checks below match however the server spaces its JSON.
    String state = server.state().replace(" ", "");
    assertTrue(state, state.contains("\"plan\":\"annual\""));
    assertTrue(state, state.contains("\"promo_id\":31,\"event\":\"dismiss\""));
    assertTrue(activity.isFinishing());
  }
}
