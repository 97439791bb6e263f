/*
 * Robolectric tests that show the jump back in reminders dialog over a host activity, press or
 * cancel it, and then check what a fresh JumpBackInPrefs reports. Each test first raises the close
 * count through recordModuleClosed, so a final count of zero shows the dialog reset it.
 */
package com.solvirel.app.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import com.solvirel.app.discover_modules.jump_back_in.JumpBackInRemindersDialogFragment;
import launcher.Ui;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import prefs.JumpBackInPrefs;
import unnamed.PreferencesHelper;
import com.solvirel.app.ui.dialogs.DefaultFormDialogActivity;

/** The jump back in reminders dialog turns the reminders off or starts the close count again. */
@RunWith(RobolectricTestRunner.class)
public class JumpBackInRemindersDialogTest {

  /**
   * Adds a new fragment to the host's fragment manager and runs pending UI work through Ui.settle
   * so the dialog exists. It returns the dialog cast to AlertDialog so the tests can reach its
   * buttons.
   */
  private AlertDialog show(FragmentActivity host) throws Exception {
    JumpBackInRemindersDialogFragment fragment = new JumpBackInRemindersDialogFragment();
    fragment.show(host.getSupportFragmentManager(), "JumpBackInModuleHandler");
    Ui.settle();
    return (AlertDialog) fragment.getDialog();
  }

  @Test
  public void turnOffStopsTheReminders() throws Exception {
    FragmentActivity host = Robolectric.buildActivity(DefaultFormDialogActivity.class).setup().get();
    JumpBackInPrefs prefs = new JumpBackInPrefs();
    prefs.recordModuleClosed();
    prefs.recordModuleClosed();
    prefs.recordModuleClosed();
    // The negative button is the turn-off choice, so afterwards reminders must be disabled and the
    // count back at zero.
    show(host).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    Ui.settle();
    assertFalse(prefs.getRemindersEnabled());
    assertEquals(0, prefs.getCloseCount());
  }

  /** Cancelling the dialog (back, a tap outside) keeps the reminders and starts the close count again. */
  @Test
  public void cancelKeepsTheRemindersAndStartsTheCountAgain() throws Exception {
    FragmentActivity host = Robolectric.buildActivity(DefaultFormDialogActivity.class).setup().get();
    // Empties the jump_back_in preferences before counting, so the two closes below start from
    // nothing.
    PreferencesHelper.getPreferences("jump_back_in").edit().clear().commit();
    JumpBackInPrefs prefs = new JumpBackInPrefs();
    prefs.recordModuleClosed();
    prefs.recordModuleClosed();
    // cancel() takes neither button, the same path as back or a tap outside.
    show(host).cancel();
    Ui.settle();
    assertTrue(prefs.getRemindersEnabled());
    assertEquals(0, prefs.getCloseCount());
  }
}
