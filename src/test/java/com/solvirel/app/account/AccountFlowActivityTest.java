/*
 * Runs the sign-in path under Robolectric against a stub server. The intro starts the account flow
 * for a result. A wrong password shows an error, and the right one finishes the flow with the user
 * id. Handing that result back to the intro starts the personalization flow. The second test
 * checks that refreshAccountInfoFromServer stores the returned account info only when the saved
 * session's user id matches it.
 */
package com.solvirel.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import com.solvirel.api.models.Session;
import com.solvirel.app.appintro.AppIntroActivity;
import com.solvirel.app.reader0.docs.R;
import launcher.StubServerRule;
import launcher.Ui;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import unnamed.PreferencesHelper;
import unnamed.UserManager;

/**
 * The app intro's Log in opens the account flow; the seed reader signs in and the
 * personalization flow opens. The account info the server answers is kept only for the reader it
 * belongs to.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountFlowActivityTest {
  @Rule public StubServerRule server = new StubServerRule();

  @Test
  public void introLogInSignsInAndOpensPersonalization() throws Exception {
    // Clears the app's stored preferences so the intro starts from an empty store rather than from
    // earlier state.
    PreferencesHelper.getPreferences("solvirel_preferences").edit().clear().commit();
    Intent introIntent = new Intent(RuntimeEnvironment.getApplication(), AppIntroActivity.class).putExtra("app_intro_state", 0);
    AppIntroActivity intro = Robolectric.buildActivity(AppIntroActivity.class, introIntent).setup().get();

    intro.findViewById(R.id.loginButton).performClick();
    // Robolectric records startActivityForResult instead of launching anything. The recorded
    // intent is used to build the flow here and to return its result later.
    ShadowActivity.IntentForResult request = shadowOf(intro).getNextStartedActivityForResult();
    assertNotNull(request);
    // receiveResult below hands the result to the intro for this recorded intent and request code.
    assertEquals(22, request.requestCode);

    // Built from a copy of the recorded intent, so the flow gets the same extras the intro sent.
    AccountFlowActivity flow = Robolectric.buildActivity(AccountFlowActivity.class, new Intent(request.intent)).setup().get();
    View root = flow.getWindow().getDecorView();
    // Only email and password are asked for; the name field is gone.
    assertEquals(View.GONE, flow.findViewById(R.id.account_flow_name).getVisibility());

    ((EditText) flow.findViewById(R.id.account_flow_email)).setText("robin@reader.test");
    ((EditText) flow.findViewById(R.id.account_flow_password)).setText("not-the-password");
    flow.findViewById(R.id.account_flow_submit).performClick();
    // The wrong password keeps the flow open and shows this message somewhere in its window.
    assertNotNull(Ui.waitFor(root, "Wrong email or password."));

    ((EditText) flow.findViewById(R.id.account_flow_password)).setText("reading-1001");
    flow.findViewById(R.id.account_flow_submit).performClick();
    // Finishing waits on the server's answer, so up to five settles are allowed before the
    // assertions.
    for (int i = 0; i < 5 && !flow.isFinishing(); i++) {
      Ui.settle();
    }
    assertTrue(flow.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(flow).getResultCode());
    Intent result = shadowOf(flow).getResultIntent();
    // 0 is the default when the extra is absent, so 1001 shows the flow put the signed-in id into
    // the result.
    assertEquals(1001, result.getIntExtra(AccountFlowActivity.EXTRA_USER_ID, 0));
    assertTrue(UserManager.getInstance().isLoggedIn());
    assertEquals(1001, UserManager.getInstance().getUserId());

    // Delivers the flow's result to the intro, which must then start the personalization flow,
    // checked here by class name.
    shadowOf(intro).receiveResult(request.intent, Activity.RESULT_OK, result);
    Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals("com.solvirel.app.personalization.PersonalizationFlowActivity", next.getComponent().getClassName());
  }

  @Test
  public void accountInfoIsKeptOnlyForTheSignedInReader() throws Exception {
    UserManager users = UserManager.getInstance();
    // Logs out and settles so that the first refresh below runs with no session.
    users.logout();
    Ui.settle();
    // Signed out: the server's answer (the seed reader's account) is not kept.
    assertEquals(1001, users.refreshAccountInfoFromServer(true).first.getId());
    // The refresh above returned account 1001, yet nothing was stored for a signed-out user.
    assertNull(users.getAccountInfo());

    // Signed in as another reader: not kept either.
    Session other = new Session();
    // User id 2002 differs from the 1001 account the refresh returned above, so the answer must
    // not be stored even though a session is saved.
    other.setUserId(2002);
    other.setSessionKey("seed-session-1001");
    other.setUsername("sam");
    users.saveAccount(other);
    users.refreshAccountInfoFromServer(true);
    assertNull(users.getAccountInfo());

    // Signed in as the seed reader: kept.
    StubServerRule.signIn();
    users.refreshAccountInfoFromServer(true);
    // After signIn the session id is 1001, the same as the answered account, so this time it is
    // stored.
    assertEquals(1001, users.getAccountInfo().getId());
  }
}
