/*
 * Robolectric tests that drive the personalization flow activity through its on-screen buttons
 * against the stub server from StubServerRule. The first test reaches the flow the way a user
 * would: it saves an account, reports the account request's success to the intro, and takes the
 * flow intent from the activities the intro started. The other tests start the flow directly with
 * the welcome skipped. They call StubServerRule.unreachable() at different moments, so that either
 * the interest load or the save fails. The click helper ends every step with a settle, so each
 * lookup sees the screen the previous tap produced.
 */
package com.solvirel.app.personalization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import com.google.gson.Gson;
import com.solvirel.api.models.Session;
import com.solvirel.app.appintro.AppIntroActivity;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Set;
import launcher.StubServerRule;
import launcher.Ui;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import unnamed.PreferencesHelper;
import unnamed.UserManager;

/**
 * After signing in from the app intro, the personalization flow opens with its welcome; the
 * user picks content types and the server's interests, and Save sends them to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalizationFlowTest {
  @Rule public StubServerRule server = new StubServerRule();

  @Test
  public void signInFromTheIntroOpensPersonalizationAndSavesThePicks() throws Exception {
    // Empties the app's main preference file, so no state left in it can change what the intro
    // does once the sign-in result arrives.
    PreferencesHelper.getPreferences("solvirel_preferences").edit().clear().commit();
    Context app = RuntimeEnvironment.getApplication();
    Intent introIntent = new Intent(app, AppIntroActivity.class).putExtra("app_intro_state", 0);
    AppIntroActivity intro = Robolectric.buildActivity(AppIntroActivity.class, introIntent).setup().get();

    // The account flow (request 22) signed the seed user in and came back.
    UserManager.instance.saveAccount(new Gson().fromJson(
        "{\"user_id\":1001,\"session_key\":\"seed-session-1001\",\"username\":\"robinvale\",\"name\":\"Robin Vale\",\"email\":\"robin@reader.test\"}",
        Session.class));
    // onActivityResult is protected, so it is found on Activity and opened with setAccessible.
    // Method.invoke still dispatches to the intro's override, just as the framework would.
    Method onResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
    onResult.setAccessible(true);
    // The result carries no data intent; the intro can only see the account saved just above.
    onResult.invoke(intro, 22, Activity.RESULT_OK, null);

    ShadowApplication shadowApp = shadowOf(RuntimeEnvironment.getApplication());
    Intent flow = null;
    // getNextStartedActivity removes each intent it returns, so this loop drains the queue. It
    // keeps the last intent aimed at the flow and ignores the rest.
    for (Intent next; (next = shadowApp.getNextStartedActivity()) != null; ) {
      if (next.getComponent() != null && PersonalizationFlowActivity.class.getName().equals(next.getComponent().getClassName())) {
        flow = next;
      }
    }
    assertNotNull("personalization flow not opened", flow);

    // The flow is built from the captured intent, so it gets exactly the extras the intro chose,
    // including whether the welcome shows.
    PersonalizationFlowActivity activity = Robolectric.buildActivity(PersonalizationFlowActivity.class, flow).setup().get();
    View root = activity.getWindow().getDecorView();
    Ui.settle();
    click(root, "OK"); // welcome
    click(root, "Ebooks");
    click(root, "OK"); // content types
    click(root, "History");
    click(root, "OK"); // non-fiction interests
    click(root, "Fiction");
    click(root, "Save");
    // Stops as soon as the activity is finishing. If five settle rounds are not enough, the
    // assertion below reports the flow as not ended.
    for (int i = 0; i < 5 && !activity.isFinishing(); i++) {
      Ui.settle();
    }
    assertTrue("the flow did not end after saving", activity.isFinishing());
    Set<String> saved = app.getSharedPreferences("personalization", Context.MODE_PRIVATE).getStringSet("interest_ids", Collections.emptySet());
    // Set equality ignores order, so only which interest ids were stored matters, not the order in
    // which they were picked.
    assertEquals(Set.of("1", "2"), saved);
  }

  @Test
  public void aRefusedSaveShowsTheErrorWhoseButtonEndsTheFlow() throws Exception {
    Context app = RuntimeEnvironment.getApplication();
    Intent flow = new Intent(app, PersonalizationFlowActivity.class)
        .putExtra("show_welcome_screen", false).putExtra("personalization_source", "settings");
    // The intent skips the welcome, which is why the first tap is a content type rather than OK.
    PersonalizationFlowActivity activity = Robolectric.buildActivity(PersonalizationFlowActivity.class, flow).setup().get();
    View root = activity.getWindow().getDecorView();
    Ui.settle();
    click(root, "Ebooks");
    click(root, "OK"); // content types
    // No interest is picked on this step; the flow must still let the user move on to Save.
    click(root, "OK"); // non-fiction interests
    // The server cannot be reached when the picks are sent.
    StubServerRule.unreachable();
    // The server is made unreachable only after every step has loaded, so only the save request
    // fails.
    click(root, "Save");
    android.app.Dialog error = Ui.waitForDialog(activity.getString(com.solvirel.app.reader0.docs.R.string.personalization_flow_error_title));
    assertNotNull("no error shown", error);
    // Showing the error must not end the flow on its own; only its positive button does that, as
    // checked below.
    assertFalse(activity.isFinishing());
    ((androidx.appcompat.app.AlertDialog) error).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    Ui.settle();
    assertTrue("the flow did not end", activity.isFinishing());
    // A failed save must store nothing under "personalization". This relies on each Robolectric
    // test starting with fresh preferences.
    assertTrue(app.getSharedPreferences("personalization", Context.MODE_PRIVATE).getAll().isEmpty());
  }

  /** A flow that has sent nothing yet shows its first step, not the refused-save error. */
  @Test
  public void theFlowOpensWithoutTheError() throws Exception {
    Intent flow = new Intent(RuntimeEnvironment.getApplication(), PersonalizationFlowActivity.class)
        .putExtra("show_welcome_screen", false).putExtra("personalization_source", "settings");
    PersonalizationFlowActivity activity = Robolectric.buildActivity(PersonalizationFlowActivity.class, flow).setup().get();
    // waitForDialog returns null when no dialog with this title appears, so a flow that has not
    // sent anything must show no error.
    assertNull(Ui.waitForDialog(activity.getString(com.solvirel.app.reader0.docs.R.string.personalization_flow_error_title)));
    assertFalse(activity.isFinishing());
  }

  /** Interests that cannot be loaded are announced in the reader's words, not the request's failure. */
  @Test
  public void unreachableInterestsShowAPlainToast() throws Exception {
    Context app = RuntimeEnvironment.getApplication();
    // The server is cut off before the activity is built, so the interest load itself fails.
    StubServerRule.unreachable();
    Intent flow = new Intent(app, PersonalizationFlowActivity.class)
        .putExtra("show_welcome_screen", false).putExtra("personalization_source", "settings");
    PersonalizationFlowActivity activity = Robolectric.buildActivity(PersonalizationFlowActivity.class, flow).setup().get();
    Ui.settle();
    assertEquals(activity.getString(com.solvirel.app.reader0.docs.R.string.error_unknown_cause), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
  }

  /**
   * Fails with the missing text in its message when no view shows that text, and settles after the
   * tap so the next lookup sees the following step.
   */
  private static void click(View root, String text) throws InterruptedException {
    View button = Ui.waitFor(root, text);
    assertNotNull("no " + text + " button", button);
    button.performClick();
    Ui.settle();
  }
}
