/*
 * Follows the Waze wake-up broadcast from a signed-in app with no permission yet. The wake-up
 * starts SplashActivity with show_waze; the main menu built from those extras starts
 * WazePermissionActivity, and its continue button finishes it. A second wake-up, sent straight to
 * a new WazeWakeUpReceiver, must start no activity and leave a stopped WazePlayerView in the
 * receiver's playerView.
 */
package com.solvirel.app.waze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.ui.MainMenuActivity;
import com.solvirel.app.ui.SplashActivity;
import launcher.StubServerRule;
import launcher.Ui;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import player.PlayingUiState;
import wazesdk.WazePlayerView;

/**
 * Waze's wake-up opens the app for Waze; the main menu then asks for the Waze permission,
 * and once it is granted the next wake-up hands Waze the audiobook player.
 */
@RunWith(RobolectricTestRunner.class)
public class WazeWakeUpReceiverTest {
  @Rule public StubServerRule server = new StubServerRule();

  @Test
  public void wakeUpOpensTheAppForWazeThenAttachesThePlayerOnceGranted() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    // The splash runs and settles before signing in, so that its own startup has finished.
    Robolectric.buildActivity(SplashActivity.class).setup();
    Ui.settle();
    StubServerRule.signIn();
    // Empties the recorded queue of started activities, so the next getNextStartedActivity returns
    // only what the wake-up starts.
    while (shadowOf(app).getNextStartedActivity() != null) {
      // the splash's own navigation is not followed here
    }

    // setPackage makes the broadcast go only to this app's receivers; idling the main looper then
    // delivers it.
    app.sendBroadcast(new Intent("com.sollevel.sdk.audio.ACTION_INIT").setPackage(app.getPackageName()));
    shadowOf(Looper.getMainLooper()).idle();
    Intent launch = shadowOf(app).getNextStartedActivity();
    assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
    assertTrue(launch.getBooleanExtra("show_waze", false));

    // The launch intent's extras, show_waze among them, are copied onto the main menu's intent, as
    // the splash would pass them on.
    Robolectric.buildActivity(MainMenuActivity.class, new Intent(app, MainMenuActivity.class).putExtras(launch)).setup();
    Ui.settle();
    Intent ask = shadowOf(app).getNextStartedActivity();
    while (ask != null && !WazePermissionActivity.class.getName().equals(ask.getComponent().getClassName())) {
      ask = shadowOf(app).getNextStartedActivity(); // the main menu's own start (update check) may come first
    }
    assertEquals(WazePermissionActivity.class.getName(), ask.getComponent().getClassName());
    Activity permission = Robolectric.buildActivity(WazePermissionActivity.class, ask).setup().get();
    // Pressing continue is the grant step; the permission screen must finish after it.
    permission.findViewById(R.id.wazeContinueButton).performClick();
    assertTrue(permission.isFinishing());

    // The receiver is called directly, so its playerView field can be read after the call.
    WazeWakeUpReceiver receiver = new WazeWakeUpReceiver();
    receiver.onReceive(app, new Intent("com.sollevel.sdk.audio.ACTION_INIT"));
    shadowOf(Looper.getMainLooper()).idle();
    assertNull(shadowOf(app).getNextStartedActivity());
    assertEquals(PlayingUiState.STOPPED, ((WazePlayerView) receiver.playerView.get()).getPlayingUiState());
  }
}
