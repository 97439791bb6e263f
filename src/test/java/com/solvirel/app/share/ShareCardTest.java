package com.solvirel.app.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.ClipboardManager;
import android.content.Context;
import org.robolectric.Shadows;
import com.solvirel.presentation.audio.player.screen.ShareCardFragment;
import android.view.View;
import android.view.ViewGroup;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import com.solvirel.app.audiobooks.armadillo.ArmadilloPlayerActivity;
import com.solvirel.app.audiobooks.armadillo.ArmadilloPlayerFragment;
import com.solvirel.app.audiobooks.armadillo.AudioPresenter;
import com.solvirel.presentation.audio.player.AudioPlayerFragment;
import com.solvirel.presentation.audio.player.screen.PlayerSettingsScreenFragment;
import java.util.List;
import java.util.concurrent.TimeUnit;
import launcher.StubServerRule;
import launcher.Ui;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import player.PlayingUiState;
import unnamed.AppInjector;
import unnamed.UserManager;
import com.solvirel.api.models.Session;

/** Job 16: the player's share option opens the share sheet, whose channels copy the link or send it through the system chooser. */
@RunWith(RobolectricTestRunner.class)
public class ShareCardTest {
  @Rule public StubServerRule server = new StubServerRule();

  /** The Compose node (merged tree) under root showing text, or null. */
  private static SemanticsNode findNode(View root, String text) {
    if (root instanceof ViewRootForTest) {
      return findNode(((ViewRootForTest) root).getSemanticsOwner().getRootSemanticsNode(), text);
    }
    if (root instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) root;
      for (int i = 0; i < group.getChildCount(); i++) {
        SemanticsNode found = findNode(group.getChildAt(i), text);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  private static SemanticsNode findNode(SemanticsNode node, String text) {
    if (node.getConfig().contains(SemanticsProperties.INSTANCE.getText())) {
      List<AnnotatedString> texts = node.getConfig().get(SemanticsProperties.INSTANCE.getText());
      for (AnnotatedString t : texts) {
        if (text.equals(t.getText())) {
          return node;
        }
      }
    }
    for (SemanticsNode child : node.getChildren()) {
      SemanticsNode found = findNode(child, text);
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  private static SemanticsNode waitForNode(View root, String text) throws InterruptedException {
    for (int i = 0; i < 250 && findNode(root, text) == null; i++) {
      Thread.sleep(20);
      ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
    }
    return findNode(root, text);
  }

  private static void click(View root, String text) throws InterruptedException {
    SemanticsNode node = waitForNode(root, text);
    assertNotNull("no " + text + " on screen", node);
    node.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
  }

  @Test
  public void playerShareOptionSharesTitleAndLink() throws Exception {
    // The seed's user, a subscriber (the share card is the subscribers'), signs in.
    Session session = new Session();
    session.setUserId(1001);
    session.setUsername("robinvale");
    session.setSessionKey("seed-session-1001");
    UserManager.instance.saveAccount(session);
    UserManager.instance.refreshAccountInfoFromServer(true);
    assertTrue(UserManager.instance.isSubscriber());
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArmadilloPlayerActivity.class)
        .putExtra(AudioPresenter.EXTRA_DOC_ID, 201)
        .putExtra("should_autoplay_on_start", false);
    ArmadilloPlayerActivity activity = Robolectric.buildActivity(ArmadilloPlayerActivity.class, intent).setup().get();
    View root = activity.getWindow().getDecorView();
    assertNotNull(waitForNode(root, "Voices of the Delta"));

    // The share card opens over the player, with the title's link.
    click(root, "Share");
    assertNotNull(waitForNode(root, "Copy link"));
    assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(ShareCardFragment.class.getName()));
    click(root, "Copy link");
    Ui.settle();
    ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
    String link = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    assertTrue(link, link.endsWith("/201"));
    assertNull(activity.getSupportFragmentManager().findFragmentByTag(ShareCardFragment.class.getName()));

    // "More" hands the title and link to the system chooser (its pick reported to ShareBroadcastReceiver).
    click(root, "Share");
    click(root, "More");
    Ui.settle();
    Intent chooser = Shadows.shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    assertEquals("Voices of the Delta\n" + link, send.getStringExtra(Intent.EXTRA_TEXT));
    // The chooser's result sender (the broadcast to ShareBroadcastReceiver) rides along.
    assertTrue(chooser.hasExtra(Intent.EXTRA_CHOSEN_COMPONENT_INTENT_SENDER)
        || chooser.hasExtra("android.intent.extra.CHOOSER_RESULT_INTENT_SENDER"));
    assertNull(activity.getSupportFragmentManager().findFragmentByTag(ShareCardFragment.class.getName()));
    AppInjector.getComponent().getAudioPresenterProvider().get().close();
  }
}
