package com.solvirel.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.EditText;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.ui.MainMenuActivity;
import com.solvirel.presentationia.account.LogoutConfirmationDialogPresenter;
import com.solvirel.presentationia.dialogs.DialogPresenterLauncher;
import com.solvirel.presentationia.dialogs.SolvirelDialogPresenter;
import launcher.StubServerRule;
import launcher.Ui;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import unnamed.UserManager;

/**
 * The email prompt of the sign-in flow saves the email to users/update_email, and a refused
 * email shows the server's reason; the logout confirmation signs the reader out. Nothing in the tree
 * opens these presenters yet (their openers are missing), so they are shown as the app shows every
 * dialog presenter: through DialogPresenterLauncher.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountDialogsTest {
  @Rule public StubServerRule server = new StubServerRule();

  @Test
  public void emailPromptSavesTheEmailAndShowsTheRefusal() throws Exception {
    StubServerRule.signIn();
    AccountFlowActivity flow = Robolectric.buildActivity(AccountFlowActivity.class).setup().get();

    submit(flow, new UserUpdateEmailPromptDialogPresenter(() -> flow), "robin.at.reader");
    assertNotNull(Ui.waitForDialog("Invalid email"));
    assertEquals("robin@reader.test", email());
    assertFalse(flow.isFinishing());

    submit(flow, new UserUpdateEmailPromptDialogPresenter(() -> flow), "robin.vale@reader.test");
    for (int i = 0; i < 5 && !flow.isFinishing(); i++) {
      Ui.settle();
    }
    assertEquals("robin.vale@reader.test", email());
    assertTrue(flow.isFinishing());
    // The session, which contact us and the registered check read, and a restart keep the new email.
    assertEquals("robin.vale@reader.test", UserManager.getInstance().getSession().getEmail());
    UserManager users = UserManager.getInstance();
    assertEquals("robin.vale@reader.test", users.restoreSession(users.currentAccount).first.getEmail());
  }

  @Test
  public void logoutConfirmationSignsTheReaderOut() throws Exception {
    StubServerRule.signIn();
    MainMenuActivity main = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
    DialogPresenterLauncher.show(new LogoutConfirmationDialogPresenter(() -> main), main.getSupportFragmentManager());
    AlertDialog dialog = (AlertDialog) Ui.waitForDialog("Log out?");
    assertNotNull(dialog);
    assertTrue(UserManager.getInstance().isLoggedIn());
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    Ui.settle();
    assertFalse(UserManager.getInstance().isLoggedIn());
  }

  /** Shows the prompt over activity, writes email in its field and presses its submit button. */
  private void submit(FragmentActivity activity, SolvirelDialogPresenter presenter, String email) throws Exception {
    DialogPresenterLauncher.show(presenter, activity.getSupportFragmentManager());
    AlertDialog prompt = (AlertDialog) Ui.waitForDialog("We need your email");
    assertNotNull(prompt);
    ((EditText) prompt.findViewById(R.id.dialog_form_field)).setText(email);
    prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    Ui.settle();
  }

  /** The shown dialog (the latest first) whose views show text, waiting up to 5 s. */

  private String email() throws Exception {
    JSONObject state = new JSONObject(server.state());
    return state.getJSONObject("result").getJSONObject("user").getString("email");
  }
}
