package com.solvirel.app.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import com.solvirel.app.ui.MainMenuActivity;
import launcher.StubServerRule;
import launcher.Ui;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/** Job 32: on start the main menu checks for an update; the server's update message opens as a dialog whose button opens the update page. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {
  @Rule public StubServerRule server = new StubServerRule();

  @Test
  public void updateMessageFromTheServerIsShownAndOpensTheUpdatePage() throws Exception {
    Robolectric.buildActivity(MainMenuActivity.class).setup().get();
    ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
    Intent broadcast = null;
    for (int i = 0; i < 10 && broadcast == null; i++) {
      Ui.settle();
      for (Intent next; (next = app.getNextStartedActivity()) != null; ) {
        if (next.getComponent() != null && BroadcastDialogActivity.class.getName().equals(next.getComponent().getClassName())) {
          broadcast = next;
        }
      }
    }
    assertNotNull("no update dialog started", broadcast);

    BroadcastDialogActivity activity = Robolectric.buildActivity(BroadcastDialogActivity.class, broadcast).setup().get();
    Ui.settle();
    DialogFragment form = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("DefaultFormDialog");
    AlertDialog dialog = (AlertDialog) form.getDialog();
    assertNotNull(Ui.find(dialog.getWindow().getDecorView(), "Update available"));
    assertNotNull(Ui.find(dialog.getWindow().getDecorView(), "Version 16.18 is available."));
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    Ui.settle();
    Intent page = app.getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, page.getAction());
    assertEquals("/app/update/page", page.getData().getPath());
  }
}
