/*
 * Robolectric test that navigates to an alert destination while a host activity is in front. It
 * finds the resulting DefaultFormDialog by its fragment tag and checks its message and positive
 * button text against the values passed in. Pressing that button must remove the fragment and
 * leave the form without a presenter.
 */
package com.solvirel.app.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.DialogInterface;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import com.solvirel.app.ui.dialogs.DefaultFormDialog;
import com.solvirel.app.ui.dialogs.DefaultFormDialogActivity;
import com.solvirel.domain.entities.NavigationDestinations;
import destinations.NavigateToSimpleDestination;
import launcher.Ui;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An alert destination shows its alert through the dialog presenter (content loaded by the alert use case); its button closes it and ends the presenter. */
@RunWith(RobolectricTestRunner.class)
public class PresenterDialogTest {

  @Test
  public void alertShowsItsTextsAndCloses() throws Exception {
    FragmentActivity activity = Robolectric.buildActivity(DefaultFormDialogActivity.class).setup().get();
    // Of the three strings, the second is checked as the message and the third as the button label
    // below.
    new NavigateToSimpleDestination().navigate(new NavigationDestinations.AlertDialog("Offline", "Your downloads are still here.", "Got it"));
    Ui.settle();

    // AlertDialogPresenter is the tag the form is expected under; a null lookup here means nothing
    // was shown.
    DefaultFormDialog form = (DefaultFormDialog) activity.getSupportFragmentManager().findFragmentByTag("AlertDialogPresenter");
    assertNotNull(form);
    AlertDialog dialog = (AlertDialog) form.getDialog();
    assertEquals("Your downloads are still here.", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    assertEquals("Got it", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    Ui.settle();
    // After the click the tag must no longer resolve, so the form was removed from the activity.
    assertNull(activity.getSupportFragmentManager().findFragmentByTag("AlertDialogPresenter"));
    // A null presenter shows the form released its presenter when it closed.
    assertNull(form.getPresenter());
  }
}
