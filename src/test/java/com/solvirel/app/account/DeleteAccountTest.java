/*
 * Drives account deletion two ways under Robolectric: through the settings row and its
 * confirmation sheet, and by deleting the account directly over HTTP before an account refresh.
 * Both tests check sign-in state on the UserManager singleton, and the first also reads the
 * server's JSON state to see that the deletion was recorded.
 */
package com.solvirel.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import com.solvirel.app.reader0.docs.R;
import java.net.HttpURLConnection;
import java.net.URL;
import launcher.StubServerRule;
import launcher.Ui;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import unnamed.UserManager;

/**
 * The settings page's "Delete account" row opens the delete-account sheet; with both
 * confirmations ticked its button deletes the account on the server (DELETE users/account) and
 * signs the reader out.
 */
@RunWith(RobolectricTestRunner.class)
public class DeleteAccountTest {
  @Rule public StubServerRule server = new StubServerRule();

  @Test
  public void deleteAccountRowDeletesTheAccountAndSignsOut() throws Exception {
    View root = AccountTests.openSettings();
    AccountTests.tapRow(root, "Delete account");

    Dialog sheet = Ui.waitForDialog(root.getContext().getString(R.string.delete_account_subheader));
    assertNotNull(sheet);
    View delete = sheet.findViewById(R.id.delete_button);
    // The button is disabled at first and still disabled after one tick; only both ticks enable
    // it, so each confirmation is required.
    assertFalse(delete.isEnabled());
    ((CheckBox) sheet.findViewById(R.id.delete_checkbox_one)).setChecked(true);
    assertFalse(delete.isEnabled());
    ((CheckBox) sheet.findViewById(R.id.delete_checkbox_two)).setChecked(true);
    assertTrue(delete.isEnabled());
    delete.performClick();
    // Deletion and sign-out finish asynchronously, so the UI is settled at most five times and the
    // loop stops as soon as the reader is signed out; if five rounds are not enough, the
    // assertions below fail.
    for (int i = 0; i < 5 && UserManager.getInstance().isLoggedIn(); i++) {
      Ui.settle();
    }

    assertTrue(new org.json.JSONObject(server.state()).getJSONObject("result").getBoolean("account_deleted"));
    assertFalse(UserManager.getInstance().isLoggedIn());
  }

  /** A reader whose account was deleted elsewhere is signed out at the next account refresh and told so. */
  @Test
  public void deletedAccountSignsOutAndShowsTheLoggedOutAlert() throws Exception {
    StubServerRule.signIn();
    // A plain HTTP DELETE removes the account on the server without the app knowing, so only the
    // app's next refresh can notice it.
    HttpURLConnection delete = (HttpURLConnection) new URL("http://" + server.host + "/users/account").openConnection();
    delete.setRequestMethod("DELETE");
    assertEquals(200, delete.getResponseCode());

    // No settling follows this call, so the sign-out and the start of the alert activity must be
    // observable as soon as it returns.
    UserManager.getInstance().refreshAccountInfoFromServer(true);

    assertFalse(UserManager.getInstance().isLoggedIn());
    Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(LoggedOutAlertActivity.class.getName(), next.getComponent().getClassName());
    // Robolectric only records the started intent, so the alert activity is built from that intent
    // to check the dialog it shows.
    Robolectric.buildActivity(LoggedOutAlertActivity.class, next).setup();
    assertNotNull(Ui.waitForDialog(RuntimeEnvironment.getApplication().getString(R.string.loggedin_user_deleted)));
  }
}
