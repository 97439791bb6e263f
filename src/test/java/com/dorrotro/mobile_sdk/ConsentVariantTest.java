/*
 * Drives the home screen under Robolectric against a stub server and checks the consent prompt
 * fragment tagged "DorrotroConsentDialog": its class, what its button or a swipe sends to the
 * server, and that it then goes away. Each test builds MainMenuActivity and polls with Ui.settle,
 * up to ten times, for the fragment, since it may not exist right after setup. sentConsents reads
 * back what the server recorded, and shownPrompt waits for the fragment's removal. The third test
 * recreates the activity while the prompt is open and checks that the answer still produces a
 * "USER_PREFERENCES" analytics log.
 */
package com.dorrotro.mobile_sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.fragment.app.Fragment;
import com.dorrotro.mobile_sdk.ui.consent_variant.ConsentBottomSheetFragment;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.solvirel.app.ui.MainMenuActivity;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import kotlin.jvm.functions.Function0;
import launcher.StubServerRule;
import launcher.Ui;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's consent setup comes from the server ("reader-eu"); the home screen's consent
 * check shows the layout the server's configuration names (a bottom sheet), and "Accept all"
 * records every category on the server and closes the prompt.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsentVariantTest {
  @Rule public StubServerRule server = new StubServerRule();

  @Test
  public void homeShowsTheConfiguredConsentVariantAndRecordsTheChoice() throws Exception {
    MainMenuActivity activity = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
    Fragment prompt = null;
    // Stops as soon as the fragment exists, or after ten settles. A null here then fails the
    // assertNotNull below.
    for (int i = 0; i < 10 && prompt == null; i++) {
      Ui.settle();
      prompt = activity.getSupportFragmentManager().findFragmentByTag("DorrotroConsentDialog");
    }
    assertNotNull("no consent prompt shown", prompt);
    assertTrue("not the configured bottom sheet: " + prompt, prompt instanceof ConsentBottomSheetFragment);

    Ui.settle();
    // The fragment's view is a ViewGroup whose first child hosts the Compose content. Casting it
    // to RootForTest gives the semantics tree that is searched by text.
    RootForTest root = (RootForTest) ((ViewGroup) prompt.getView()).getChildAt(0);
    assertNotNull(Ui.findNode(root.getSemanticsOwner().getRootSemanticsNode(), "Your privacy on Solvirel"));
    SemanticsNode accept = Ui.findNode(root.getSemanticsOwner().getRootSemanticsNode(), "Accept all");
    assertNotNull(accept);
    // The node is clicked by invoking its OnClick semantics action rather than by sending a touch
    // event.
    AccessibilityAction<Function0<Boolean>> click = accept.getConfig().get(SemanticsActions.INSTANCE.getOnClick());
    click.getAction().invoke();

    JsonArray sent = sentConsents();
    assertEquals(1, sent.size());
    assertEquals("reader-eu", sent.get(0).getAsJsonObject().get("config_id").getAsString());
    // Accept all sends four categories, while the swipe test expects one, so the count shows which
    // answer was recorded.
    assertEquals(4, sent.get(0).getAsJsonObject().getAsJsonArray("categories").size());
    assertNull("prompt still shown", shownPrompt(activity));
  }

  /** The configured sheet is variant "two": swiped away, it records the reject-all answer and closes. */
  @Test
  public void swipingTheSheetAwayRecordsTheVariantsDefaultAnswer() throws Exception {
    MainMenuActivity activity = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
    ConsentBottomSheetFragment prompt = null;
    // Also waits until the sheet has its BottomSheetBehavior, because the hide below calls into it
    // and the fragment can exist before the behavior does.
    for (int i = 0; i < 10 && (prompt == null || prompt.getBottomSheetBehavior() == null); i++) {
      Ui.settle();
      prompt = (ConsentBottomSheetFragment) activity.getSupportFragmentManager().findFragmentByTag("DorrotroConsentDialog");
    }
    // Setting STATE_HIDDEN through the behavior plays the part of the user's swipe; no gesture is
    // simulated.
    prompt.getBottomSheetBehavior().setState(BottomSheetBehavior.STATE_HIDDEN);

    JsonArray sent = sentConsents();
    assertEquals(1, sent.size());
    assertEquals(1, sent.get(0).getAsJsonObject().getAsJsonArray("categories").size());
    assertNull("prompt still shown", shownPrompt(activity));
  }

  /** The prompt still on screen after its answer's removal has had up to 10 settles to run, or null. */
  private static Fragment shownPrompt(MainMenuActivity activity) throws InterruptedException {
    // Polls while the fragment is still found, up to ten settles. The final lookup returns null
    // once it is removed, or the fragment if it lingers.
    for (int i = 0; i < 10 && activity.getSupportFragmentManager().findFragmentByTag("DorrotroConsentDialog") != null; i++) {
      Ui.settle();
    }
    return activity.getSupportFragmentManager().findFragmentByTag("DorrotroConsentDialog");
  }

  private JsonArray sentConsents() throws Exception {
    JsonArray sent = new JsonArray();
    // The recorded consent may not be on the server yet. The read repeats until the result array
    // is non-empty or ten tries pass, and then returns whatever was last read, possibly empty.
    for (int i = 0; i < 10 && sent.size() == 0; i++) {
      Ui.settle();
      // With "\\A" as the delimiter, next() returns the whole response body as one token.
      try (Scanner in = new Scanner(new URL("http://" + server.host + "/dorrotro/consent").openStream(), StandardCharsets.UTF_8.name())) {
        // The recorded consents sit under "result"; each entry carries config_id and categories.
        sent = JsonParser.parseString(in.useDelimiter("\\A").next()).getAsJsonObject().getAsJsonArray("result");
      }
    }
    return sent;
  }

  /** A turn while the prompt is open keeps it on screen, and its answer still lets the home go on. */
  @Test
  public void promptOpenDuringATurnIsShownAgainAndItsAnswerSettlesTheHome() throws Exception {
    ActivityController<MainMenuActivity> controller = Robolectric.buildActivity(MainMenuActivity.class).setup();
    for (int i = 0; i < 10 && controller.get().getSupportFragmentManager().findFragmentByTag("DorrotroConsentDialog") == null; i++) {
      Ui.settle();
    }
    // recreate destroys the activity and rebuilds it from its saved state while the prompt is
    // still open.
    controller.recreate();
    Fragment prompt = null;
    // Also waits for the restored fragment to have a view, because its Compose tree is read from
    // that view below.
    for (int i = 0; i < 10 && (prompt == null || prompt.getView() == null); i++) {
      Ui.settle();
      prompt = controller.get().getSupportFragmentManager().findFragmentByTag("DorrotroConsentDialog");
    }
    assertTrue("no consent prompt after the turn: " + prompt, prompt instanceof ConsentBottomSheetFragment);
    // No USER_PREFERENCES log exists before the answer, so the later check shows that the answer,
    // not the turn, produced it.
    assertFalse(ShadowLog.getLogsForTag("Analytics").stream().anyMatch(l -> l.msg.contains("USER_PREFERENCES")));

    RootForTest root = (RootForTest) ((ViewGroup) prompt.getView()).getChildAt(0);
    SemanticsNode accept = Ui.findNode(root.getSemanticsOwner().getRootSemanticsNode(), "Accept all");
    accept.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
    Ui.settle();
    assertNull("prompt still shown", shownPrompt(controller.get()));
    assertTrue("home not told the consent is settled",
        ShadowLog.getLogsForTag("Analytics").stream().anyMatch(l -> l.msg.contains("USER_PREFERENCES")));
  }
}
