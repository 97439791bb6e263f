/*
 * Builds a DefaultFormDialogActivity, then sends an EphemeralMessage destination through
 * NavigateToSimpleDestination and checks the text of the toast that results.
 */
package com.solvirel.app.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import com.solvirel.app.ui.dialogs.DefaultFormDialogActivity;
import com.solvirel.domain.entities.NavigationDestinations;
import com.solvirel.presentationia.messages.DefaultDismissibleMessagePresenter;
import destinations.NavigateToSimpleDestination;
import launcher.Ui;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import unnamed.EphemeralDuration;
import unnamed.MessageContent;
import unnamed.MessageContext;

/** In-app messages: an ephemeral message shows as a toast, a dismissible one as a snackbar. */
@RunWith(RobolectricTestRunner.class)
public class InAppMessagesTest {

  @Test
  public void ephemeralMessageShowsAToast() throws Exception {
    // The activity is not used directly; it only has to be created and resumed before the message
    // is sent.
    Robolectric.buildActivity(DefaultFormDialogActivity.class).setup().get();
    new NavigateToSimpleDestination().navigate(new NavigationDestinations.EphemeralMessage(MessageContent.BOOKMARK_ADDED, EphemeralDuration.SHORT));
    // Settling runs the posted work that shows the toast; ShadowToast then reports the latest
    // text, here Bookmark added for BOOKMARK_ADDED.
    Ui.settle();
    assertEquals("Bookmark added", ShadowToast.getTextOfLatestToast());
  }

}
