package com.solvirel.app.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.ClipboardManager;
import android.content.Context;
import org.robolectric.Shadows;
import com.solvirel.presentation.audio.player.screen.ShareCardFragment;
import android.view.View;
import com.solvirel.app.audio.AudioTests;
import com.solvirel.app.audiobooks.armadillo.ArmadilloPlayerActivity;
import launcher.StubServerRule;
import launcher.Ui;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import unnamed.AppInjector;
import unnamed.UserManager;

/** The player's share option opens the share sheet, whose channels copy the link or send it through the system chooser. */
@RunWith(RobolectricTestRunner.class)
public class ShareCardTest {
  @Rule public StubServerRule server = new StubServerRule();

  @Test
  public void playerShareOptionSharesTitleAndLink() throws Exception {
    StubServerRule.signIn();
    UserManager.instance.refreshAccountInfoFromServer(true);
    assertTrue(UserManager.instance.isSubscriber());
    ArmadilloPlayerActivity activity = AudioTests.openPaused();
    View root = activity.getWindow().getDecorView();

    // The share card opens over the player, with the title's link.
    Ui.clickNode(root, "Share");
    assertNotNull(Ui.waitForNode(root, "Copy link"));
    assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(ShareCardFragment.class.getName()));
    Ui.clickNode(root, "Copy link");
    Ui.settle();
    ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
    String link = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    assertTrue(link, link.endsWith("/201"));
    assertNull(activity.getSupportFragmentManager().findFragmentByTag(ShareCardFragment.class.getName()));

    // "More" hands the title and link to the system chooser (its pick reported to ShareBroadcastReceiver).
    Ui.clickNode(root, "Share");
    Ui.clickNode(root, "More");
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
