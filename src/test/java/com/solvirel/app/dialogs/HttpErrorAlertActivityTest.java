/*
 * Tests HttpErrorAlertActivity, built from the intent HttpErrorAlerts.intentFor assembles out of a
 * status code, a message and an endpoint. The activity shows a platform AlertDialog, which both
 * tests fetch through ShadowAlertDialog. With an endpoint, the neutral button copies it to the
 * clipboard and the activity finishes. With a null endpoint, the message holds only the error
 * line, the neutral button is hidden, and the negative button sets the flag that
 * isDisabledForSession reports.
 */
package com.solvirel.app.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;
import com.solvirel.app.network.HttpErrorAlertActivity;
import launcher.Ui;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import unnamed.HttpErrorAlerts;

/** The HTTP error alert shows the failed request and its button copies the endpoint. */
@RunWith(RobolectricTestRunner.class)
public class HttpErrorAlertActivityTest {

  @Test
  public void showsTheFailureAndCopiesTheEndpoint() throws Exception {
    Context app = RuntimeEnvironment.getApplication();
    Intent intent = HttpErrorAlerts.intentFor(app, 503, "Service Unavailable", "https://api.example/discover");
    HttpErrorAlertActivity activity = Robolectric.buildActivity(HttpErrorAlertActivity.class, intent).setup().get();
    // This is android.app.AlertDialog, not the AppCompat one, which is what ShadowAlertDialog
    // tracks.
    AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
    TextView message = dialog.findViewById(android.R.id.message);
    assertTrue(message.getText().toString().contains("Error Message: Service Unavailable"));
    assertTrue(message.getText().toString().contains("Endpoint: https://api.example/discover"));
    dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
    Ui.settle();
    ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
    // Only the first clip item is read; it must be the bare endpoint, without the Endpoint: prefix
    // the message shows.
    assertEquals("https://api.example/discover", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    assertTrue(activity.isFinishing());
  }

  @Test
  public void disableForThisSessionTurnsTheAlertsOff() throws Exception {
    Intent intent = HttpErrorAlerts.intentFor(RuntimeEnvironment.getApplication(), 500, "Internal Server Error", null);
    HttpErrorAlertActivity activity = Robolectric.buildActivity(HttpErrorAlertActivity.class, intent).setup().get();
    AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
    // assertEquals rather than contains: with a null endpoint the message is exactly the error
    // line, with no Endpoint line after it.
    assertEquals("Error Message: Internal Server Error", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    // Without an endpoint there is nothing to copy.
    assertFalse(dialog.getButton(DialogInterface.BUTTON_NEUTRAL).isShown());
    // Checked first, so the true asserted after the click comes from the negative button and not
    // from earlier state.
    assertFalse(HttpErrorAlerts.isDisabledForSession());
    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    Ui.settle();
    assertTrue(HttpErrorAlerts.isDisabledForSession());
    assertTrue(activity.isFinishing());
  }
}
