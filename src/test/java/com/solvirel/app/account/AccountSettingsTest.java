package com.solvirel.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.EditText;
import androidx.appcompat.widget.SwitchCompat;
import com.solvirel.app.payment.GalaxyGiftsActivity;
import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.referrals.ReferralsActivity;
import com.solvirel.app.ui.BugReportActivity;
import com.solvirel.api.models.UserAccountInfo;
import com.solvirel.app.util.SingleFragmentActivity;
import com.solvirel.presentation.account.subscription_plans.SubscriptionPlanListFragment;
import com.solvirel.presentation.settings.fragment.SettingsTopFragment;
import launcher.StubServerRule;
import launcher.Ui;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import unnamed.JSONObjectSerializer;
import unnamed.UserManager;

/**
 * The account tab's settings item opens the account settings page, filled from
 * users/accounts_info; its sync switch is saved to users/settings; its subscription row opens the
 * plans; its rows open the notification settings, the referral page, the Galaxy gift and the bug report.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest {
  @Rule public StubServerRule server = new StubServerRule();

  @Test
  public void accountTabOpensSettingsFilledFromTheAccount() throws Exception {
    View root = AccountTests.openSettings();
    assertNotNull(Ui.find(root, "Monthly"));

    SwitchCompat sync = findSwitch(root);
    assertNotNull(sync);
    assertEquals("Keep reading positions in sync across devices", sync.getText().toString());
    sync.performClick();
    Ui.settle();
    String state = server.state();
    assertTrue(state, state.matches("(?s).*\"seamless_sync\": *\"?true.*"));

    // Opened again, the page shows the saved switch.
    // Its row may be drawn before users/settings answers and then redrawn in a new view: look it up each time.
    View reopened = AccountTests.openSettings();
    for (int i = 0; i < 20 && !findSwitch(reopened).isChecked(); i++) {
      Ui.settle();
    }
    assertTrue(findSwitch(reopened).isChecked());
  }

  /** The subscription row opens the plans; the current one is marked, another cannot be bought without the store. */
  @Test
  public void managePlansOpensThePlanList() throws Exception {
    View settings = AccountTests.openSettings();
    Ui.find(settings, "your account page").performClick();
    Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(SubscriptionPlanListFragment.class.getName(), next.getStringExtra("fragmentClass"));

    SingleFragmentActivity plans = Robolectric.buildActivity(SingleFragmentActivity.class, next).setup().get();
    View root = plans.getWindow().getDecorView();
    assertNotNull(Ui.waitFor(root, "Annual"));
    assertNotNull(Ui.find(root, "Current plan"));
    Ui.find(root, "Subscribe").performClick();
    Ui.settle();
    assertEquals(RuntimeEnvironment.getApplication().getString(R.string.subscription_store_unavailable), ShadowToast.getTextOfLatestToast());
    assertEquals(0, new org.json.JSONObject(server.state()).getJSONObject("result").getJSONArray("purchases").length());
  }

  /** With web checkout off (the stand-in's billing), the plans page shows no second, empty subscribe button. */
  @Test
  public void plansWithoutWebCheckoutShowNoSecondSubscribeButton() throws Exception {
    View settings = AccountTests.openSettings();
    Ui.find(settings, "your account page").performClick();
    Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    View root = Robolectric.buildActivity(SingleFragmentActivity.class, next).setup().get().getWindow().getDecorView();
    View footer = root.findViewById(R.id.footerContainer);
    assertNotNull(Ui.waitFor(footer, "Subscribe"));
    assertEquals(View.GONE, footer.findViewById(R.id.secondarySubscribeButton).getVisibility());
  }

  /** The notification settings row opens the switches, read from and saved to users/settings. */
  @Test
  public void notificationSettingsAreSavedToTheAccount() throws Exception {
    Intent next = AccountTests.openRow(AccountTests.openSettings(), "Notification settings");
    assertEquals(SettingsNotificationsActivity.class.getName(), next.getComponent().getClassName());

    SettingsNotificationsActivity notifications = Robolectric.buildActivity(SettingsNotificationsActivity.class, next).setup().get();
    View root = notifications.getWindow().getDecorView();
    SwitchCompat recommendations = (SwitchCompat) Ui.waitFor(root, "Recommendations for you");
    assertNotNull(recommendations);
    assertTrue(recommendations.isChecked());
    recommendations.performClick();
    Ui.settle();
    String state = server.state();
    assertTrue(state, state.matches("(?s).*\"push_recommended_content\": *\"?false.*"));
  }

  /** The referrals row opens the reader's link and invited friends; "How it works" shows the terms. */
  @Test
  public void referralsRowOpensTheReferralPage() throws Exception {
    Intent next = AccountTests.openRow(AccountTests.openSettings(), "Invite friends");
    assertEquals(ReferralsActivity.class.getName(), next.getComponent().getClassName());

    ReferralsActivity referrals = Robolectric.buildActivity(ReferralsActivity.class, next).setup().get();
    View root = referrals.getWindow().getDecorView();
    assertNotNull(Ui.waitFor(root, "https://reader.test/r/ROBIN-1001"));
    assertNotNull(Ui.find(root, "Friends who joined: 1"));
    Ui.find(root, "How it works").performClick();
    assertNotNull(Ui.waitFor(root, referrals.getString(R.string.referrals_info_steps, 1)));
  }

  /** The Galaxy gift row shows the account's gift; claiming it buys nothing without the store. */
  @Test
  public void galaxyGiftCannotBeClaimedWithoutTheStore() throws Exception {
    Intent next = AccountTests.openRow(AccountTests.openSettings(), "Galaxy Gifts");
    assertEquals(GalaxyGiftsActivity.class.getName(), next.getComponent().getClassName());

    GalaxyGiftsActivity gifts = Robolectric.buildActivity(GalaxyGiftsActivity.class, next).setup().get();
    View root = gifts.getWindow().getDecorView();
    assertNotNull(Ui.waitFor(root, "Galaxy Gift: 3 months free"));
    Ui.find(root, "Claim your gift").performClick();
    Ui.settle();
    assertEquals(gifts.getString(R.string.subscription_store_unavailable), ShadowToast.getTextOfLatestToast());
    assertEquals(0, new org.json.JSONObject(server.state()).getJSONObject("result").getJSONArray("purchases").length());
  }

  /** "Report a problem" opens the bug report over the page; its notes (blank ones are refused) and screenshot are posted to bug_reports. */
  @Test
  public void bugReportIsSentWithItsNotes() throws Exception {
    Intent next = AccountTests.openRow(AccountTests.openSettings(), "Report a problem");
    assertEquals(BugReportActivity.class.getName(), next.getComponent().getClassName());

    BugReportActivity report = Robolectric.buildActivity(BugReportActivity.class, next).setup().get();
    View root = report.getWindow().getDecorView();
    assertNotNull(Ui.waitFor(root, "What went wrong?"));
    // Blank notes are refused: nothing is sent.
    ((EditText) report.findViewById(R.id.user_notes_edit)).setText("  ");
    Ui.find(root, "Submit").performClick();
    Ui.settle();
    assertEquals(report.getString(R.string.bug_report_notes_required), ShadowToast.getTextOfLatestToast());
    assertEquals(0, new org.json.JSONObject(server.state()).getJSONObject("result").getJSONArray("bug_reports").length());
    ((EditText) report.findViewById(R.id.user_notes_edit)).setText("The chapter list is empty");
    ((CheckBox) report.findViewById(R.id.screenshot_switch)).setChecked(true);
    Ui.find(root, "Submit").performClick();
    Ui.settle();

    org.json.JSONObject sent = new org.json.JSONObject(server.state()).getJSONObject("result").getJSONArray("bug_reports").getJSONObject(0);
    assertEquals("The chapter list is empty", sent.getString("notes"));
    assertTrue(sent.getBoolean("has_screenshot"));
    Dialog outcome = ShadowDialog.getLatestDialog();
    assertNotNull(outcome);
    outcome.dismiss();
    Ui.settle();
    assertTrue(report.isFinishing());
  }

  /** A reader offered to resubscribe is greeted by name in the promo row. */
  @Test
  public void resubscribePromoGreetsTheReaderByName() throws Exception {
    View root = openSettingsOnStoredAccount("\"subscription_promo_state\": \"resubscribe\"");
    assertNotNull(Ui.waitFor(root, "Welcome back, Robin Vale"));
  }

  /** A paused plan's row says the plan is changing and where to learn more. */
  @Test
  public void pausedPlanRowTellsThePlanIsChanging() throws Exception {
    View root = openSettingsOnStoredAccount("\"is_paused\": true");
    assertNotNull(Ui.waitFor(root, "Your plan is changing. Learn more"));
  }

  /** Opens the settings page on the account the app keeps for the seed's reader, with field set; the server does not answer. */
  private static View openSettingsOnStoredAccount(String field) throws Exception {
    StubServerRule.signIn();
    UserManager.getInstance().updateAccountInfo(JSONObjectSerializer.instance.fromJson(UserAccountInfo.class,
        "{\"id\": 1001, \"name\": \"Robin Vale\", \"plans\": [], " + field + "}"), null);
    StubServerRule.unreachable();
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleFragmentActivity.class)
        .putExtra("fragmentClass", SettingsTopFragment.class.getName());
    return Robolectric.buildActivity(SingleFragmentActivity.class, intent).setup().get().getWindow().getDecorView();
  }

  private static SwitchCompat findSwitch(View view) {
    if (view instanceof SwitchCompat && view.getVisibility() == View.VISIBLE) {
      return (SwitchCompat) view;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        SwitchCompat found = findSwitch(((ViewGroup) view).getChildAt(i));
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }
}
