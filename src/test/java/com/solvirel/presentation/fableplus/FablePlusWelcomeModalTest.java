/*
 * Shows the welcome dialog fragment over a DefaultFormDialogActivity host under a known tag. The
 * test finds the title, clicks OK and checks that the tag no longer resolves to a fragment in the
 * host's manager.
 */
package com.solvirel.presentation.fableplus;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import androidx.fragment.app.FragmentActivity;
import com.solvirel.app.ui.dialogs.DefaultFormDialogActivity;
import launcher.Ui;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Fable+ welcome modal shows its title; its button closes it. */
@RunWith(RobolectricTestRunner.class)
public class FablePlusWelcomeModalTest {
  @Test
  public void showsTheWelcomeAndItsButtonClosesIt() throws Exception {
    FragmentActivity host = Robolectric.buildActivity(DefaultFormDialogActivity.class).setup().get();
    FablePlusWelcomeModalFragment dialog = new FablePlusWelcomeModalFragment();
    // The final lookup uses this tag, so both strings must match for the closing check to mean
    // anything.
    dialog.show(host.getSupportFragmentManager(), "FablePlusWelcome");
    Ui.settle();

    // waitForNode and clickNode search the dialog's own view, not the activity window.
    assertNotNull(Ui.waitForNode(dialog.requireView(), "Welcome to Fable+"));
    Ui.clickNode(dialog.requireView(), "OK");
    Ui.settle();
    assertNull(host.getSupportFragmentManager().findFragmentByTag("FablePlusWelcome"));
  }
}
