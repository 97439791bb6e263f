/*
 * Hosts the account subscription screens in Robolectric activities for a signed-in server account
 * and follows their actions through the intents Robolectric records. The drawer test builds the
 * view state it expects from the account's membership and then clicks each clickable span. The
 * payment test opens its dialog activity through the start helper. The plan list test triggers the
 * list view model's secondary action and follows the Deluxe sheet's button to the web. Each click
 * is followed by Ui.settle before any recorded intent or fragment state is read.
 */
package com.solvirel.app.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;
import com.solvirel.api.models.MembershipInfo;
import com.solvirel.api.models.UserAccountInfo;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import com.solvirel.app.account.HelpCenterActivity;
import com.solvirel.app.account.UpdatePaymentDialogActivity;
import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.util.SingleFragmentActivity;
import com.solvirel.presentation.account.ManageSubscriptionFragment;
import com.solvirel.presentation.account.subscription_plans.SubscriptionPlanListFragment;
import java.util.ArrayList;
import java.util.Arrays;
import launcher.StubServerRule;
import launcher.Ui;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import unnamed.ManageSubscriptionViewState;
import unnamed.SubscriptionPlanViewModel;
import unnamed.UserManager;

/**
 * The manage-subscription drawer (nothing in the build opens it yet, so it is opened directly with
 * the "view_state" argument its launcher builds), filled with the server account's plan: its links
 * open the account page and the FAQs, its dismiss button removes it.
 */
@RunWith(RobolectricTestRunner.class)
public class ManageSubscriptionFragmentTest {
  @Rule public StubServerRule server = new StubServerRule();

  @Test
  public void showsTheAccountsPlanAndItsLinksWork() throws Exception {
    // Signing in first makes the forced account refresh below read the signed-in account from the
    // server.
    StubServerRule.signIn();
    // The refresh returns a pair, and only its first element, the account, is used.
    UserAccountInfo account = UserManager.getInstance().refreshAccountInfoFromServer(true).first;
    assertNotNull(account);
    MembershipInfo membership = account.getMembershipInfo();
    // Maps the membership's plan type to a plan period: "annual" picks "year", and any other type
    // picks "month". A monthly membership therefore selects the plan whose period is "month",
    // which is titled "Monthly" as checked below.
    String period = "annual".equals(membership.getPlanType()) ? "year" : "month";
    // findFirst().get() throws when the account lists no plan of that period, so such an account
    // fails here rather than at the title check.
    String planTitle = Arrays.stream(account.getPlans()).filter(p -> period.equals(p.period)).findFirst().get().title;

    // With the status "active", this yields exactly the subtitle text asserted after setup.
    String subtitle = "Your plan is " + membership.getStatus() + ". Manage it on your account page.";
    // Each list holds one phrase taken from the text beside it; clickLink later requires exactly
    // one clickable span in each text view.
    ManageSubscriptionViewState state = new ManageSubscriptionViewState(planTitle, subtitle,
        new ArrayList<>(Arrays.asList("your account page")), "Questions? Read the FAQs.",
        new ArrayList<>(Arrays.asList("FAQs")), 0);
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleFragmentActivity.class)
        .putExtra("fragmentClass", ManageSubscriptionFragment.class.getName())
        .putExtra("view_state", state);
    SingleFragmentActivity activity = Robolectric.buildActivity(SingleFragmentActivity.class, intent).setup().get();
    View root = activity.getWindow().getDecorView();
    assertNotNull(Ui.waitFor(root, "Monthly"));
    assertNotNull(Ui.find(root, "Your plan is active. Manage it on your account page."));
    // Compares laid-out edges: the subtitle must start at or below the title's bottom, so
    // overlapping views fail the check.
    assertTrue("the subtitle is drawn over the title", activity.findViewById(R.id.title).getBottom() <= activity.findViewById(R.id.subtitle).getTop());
    // Drops the intents recorded during setup, so each getNextStartedActivity below returns the
    // intent from the click just made.
    shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

    clickLink((TextView) activity.findViewById(R.id.subtitle));
    Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, next.getAction());
    // Only the URI path is checked, so the host the link points to does not matter here.
    assertEquals("/account", next.getData().getPath());

    // The FAQs link starts HelpCenterActivity by component, not through a view intent.
    clickLink((TextView) activity.findViewById(R.id.ctaText));
    next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(HelpCenterActivity.class.getName(), next.getComponent().getClassName());
    // The help center opens on its links (not on contact us).
    HelpCenterActivity help = Robolectric.buildActivity(HelpCenterActivity.class, next).setup().get();
    // The links section's terms of service view is present, which shows the help center opened on
    // its links.
    assertNotNull(help.findViewById(R.id.termsOfService));

    activity.findViewById(R.id.dismissButton).performClick();
    Ui.settle();
    // After the click and a settle, the button's view is gone from the activity, which shows the
    // fragment was removed.
    assertNull(activity.findViewById(R.id.dismissButton));
  }

  /** The payment problem form (UpdatePaymentDialogActivity.start): its Update button opens the page where the payment method is updated. */
  @Test
  public void updatePaymentFormsUpdateOpensThePaymentPage() throws Exception {
    StubServerRule.signIn();
    Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    // start only records an intent on the host, so that intent is read back and used to build the
    // dialog activity.
    UpdatePaymentDialogActivity.start(host);
    Intent started = shadowOf(host).getNextStartedActivity();
    UpdatePaymentDialogActivity activity = Robolectric.buildActivity(UpdatePaymentDialogActivity.class, started).setup().get();
    Ui.settle();
    // The dialog is held by the DialogFragment tagged UpdatePaymentDialog and is cast to the
    // appcompat AlertDialog to reach its buttons.
    AlertDialog dialog = (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("UpdatePaymentDialog")).getDialog();
    assertEquals("Update", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    Ui.settle();
    Intent page = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, page.getAction());
    assertEquals("/account/payment_profile_update", page.getData().getPath());
    // The same click that starts the view intent also finishes the dialog activity.
    assertTrue(activity.isFinishing());
  }

  /** The plan list's secondary action shows the Deluxe plan sheet; its positive button subscribes on the web to the plan the list selected from the server's. */
  @Test
  public void deluxeSheetSubscribesToTheSelectedPlanOnTheWeb() throws Exception {
    StubServerRule.signIn();
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleFragmentActivity.class)
        .putExtra("fragmentClass", SubscriptionPlanListFragment.class.getName());
    SingleFragmentActivity activity = Robolectric.buildActivity(SingleFragmentActivity.class, intent).setup().get();
    View root = activity.getWindow().getDecorView();
    View annual = Ui.waitFor(root, "Annual");
    assertNotNull(annual);
    // The price view is looked up in the same parent as the plan name and must begin at or below
    // the name's bottom edge.
    assertTrue("the plan's price is drawn over its name", annual.getBottom() <= ((View) annual.getParent()).findViewById(R.id.planPrice).getTop());
    Fragment list = activity.getSupportFragmentManager().getFragments().get(0);
    // Using the list fragment as the owner returns the same view model instance the fragment
    // itself uses, so the action reaches its screen.
    new ViewModelProvider(list).get(SubscriptionPlanViewModel.class).onSecondaryAction();
    Ui.settle();

    DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("DELUXE_BOTTOM_SHEET_TAG");
    View sheetView = sheet.getDialog().getWindow().getDecorView();
    // The body is matched against the app's own string resource, so a change to that text does not
    // break the check.
    assertNotNull(Ui.find(sheetView, activity.getString(R.string.deluxe_plan_bottom_sheet_body)));
    // Clicking secondaryButton starts the web intent for the selected plan and dismisses the
    // sheet.
    sheetView.findViewById(R.id.secondaryButton).performClick();
    Ui.settle();
    Intent web = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, web.getAction());
    // "reader-annual" is the handle of the plan the list selected from the server's plans.
    assertEquals("reader-annual", web.getData().getQueryParameter("product_handle"));
    // Once the sheet is dismissed, its tag no longer resolves to a fragment.
    assertNull(activity.getSupportFragmentManager().findFragmentByTag("DELUXE_BOTTOM_SHEET_TAG"));
  }

  /**
   * Collects the clickable spans over the whole text, requires exactly one, and calls its onClick
   * with the text view as a tap would. It then settles so the started intent is recorded.
   */
  private static void clickLink(TextView text) throws Exception {
    ClickableSpan[] spans = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
    assertEquals(1, spans.length);
    spans[0].onClick(text);
    Ui.settle();
  }
}
