/*
 * Drives CollectionDialogManager.addDocumentIdsToCollection from a real main menu activity against
 * the stub server rule, then checks the outcome through the server or the started intents rather
 * than through the screen alone. Each test stores document 103 in the local repository, calls the
 * manager and settles the main looper through Ui. The sign-in state set up before the call decides
 * which path the manager takes: the list picker fragment, the account flow intent, or an offer to
 * create a list when the user has none.
 */
package com.solvirel.app.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import com.solvirel.api.ApiRequest;
import com.solvirel.api.models.Document;
import com.solvirel.api.models.legacy.CollectionLegacy;
import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.ui.MainMenuActivity;
import database.DocumentRepository;
import java.net.HttpURLConnection;
import java.net.URL;
import launcher.StubServerRule;
import launcher.Ui;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import unnamed.CollectionEndpoints;
import unnamed.UserManager;

/** Adding a stored title to a list from the main menu puts it in the picked list on the server. */
@RunWith(RobolectricTestRunner.class)
public class CollectionDialogManagerTest {
  /**
   * JUnit builds a new rule instance for each test method, because the field belongs to the test
   * instance.
   */
  @Rule public StubServerRule server = new StubServerRule();

  @Test
  public void pickedListGetsTheTitle() throws Exception {
    MainMenuActivity activity = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
    StubServerRule.signIn();
    // The manager is only handed the id, so the title must already be in the local repository when
    // it runs.
    DocumentRepository.getInstance().insertDocument(new Document(103));

    new CollectionDialogManager(activity).addDocumentIdsToCollection(new int[] {103});
    // The picker appears asynchronously, so this settles up to five times and stops once the tag
    // lookup returns it; after five misses picker stays null and the assertion fails.
    DialogFragment picker = null;
    for (int i = 0; i < 5 && picker == null; i++) {
      Ui.settle();
      picker = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("AddToCollectionDialogFragment");
    }
    assertNotNull(picker);
    // waitFor returns the view holding the text, which may be a child of the row; climbing parents
    // until one has a click listener reaches the view that acts on a tap.
    View row = Ui.waitFor(picker.requireDialog().getWindow().getDecorView(), "Weekend reads");
    while (!row.hasOnClickListeners()) {
      row = (View) row.getParent();
    }
    row.performClick();
    Ui.settle();

    // Reads the user's collections straight from the server, so the check covers what was stored
    // and not only what the dialog showed.
    CollectionLegacy[] lists = (CollectionLegacy[]) new ApiRequest<>(CollectionEndpoints.userCollections(0), "GET").execute().response;
    boolean added = false;
    for (CollectionLegacy list : lists) {
      // OR-accumulates over every list, so the test passes if any list has server id 701 and holds
      // 103, whatever order the server returns.
      added |= list.getServerId() == 701 && list.getDocIds().contains(103);
    }
    assertTrue(added);
  }

  /** A signed-out user is sent to the account flow to add to a list; no list picker opens. */
  @Test
  public void signedOutUserIsSentToTheAccountFlow() throws Exception {
    // Logs out only when logged in, so the test starts signed out whatever state an earlier test
    // left.
    if (UserManager.getInstance().isLoggedIn()) UserManager.getInstance().logout();
    MainMenuActivity activity = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
    Ui.settle();
    // Drops the activities the main menu started during setup, so the next started activity read
    // below is the one the manager triggers.
    shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    DocumentRepository.getInstance().insertDocument(new Document(103));

    new CollectionDialogManager(activity).addDocumentIdsToCollection(new int[] {103});
    Ui.settle();
    // A signed-out add starts the account flow by action, with the pending action named in an
    // extra.
    Intent flow = shadowOf(activity).getNextStartedActivity();
    assertNotNull(flow);
    assertEquals("com.solvirel.app.action.ACCOUNT_FLOW", flow.getAction());
    assertEquals("ADD_TO_COLLECTION", flow.getStringExtra("account_flow_action"));
    // The picker must not have been added alongside the account flow.
    assertNull(activity.getSupportFragmentManager().findFragmentByTag("AddToCollectionDialogFragment"));
  }

  /** A user with no lists is offered to create one instead of the list picker; the list created holds the title. */
  @Test
  public void userWithoutListsIsOfferedANewListThatHoldsTheTitle() throws Exception {
    MainMenuActivity activity = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
    StubServerRule.signIn();
    // A raw DELETE on the stub server removes list 701 before the manager runs; the count of
    // exactly one list checked at the end expects the user to be left with none.
    HttpURLConnection delete = (HttpURLConnection) new URL("http://" + server.host + "/collections?collection_id=701").openConnection();
    delete.setRequestMethod("DELETE");
    assertEquals(200, delete.getResponseCode());
    DocumentRepository.getInstance().insertDocument(new Document(103));

    new CollectionDialogManager(activity).addDocumentIdsToCollection(new int[] {103});
    // The offer is a plain dialog found by its message, and the check below shows it replaces the
    // picker fragment.
    Dialog offer = Ui.waitForDialog("Add this title to one of your lists, or create a new list.");
    assertNull(activity.getSupportFragmentManager().findFragmentByTag("AddToCollectionDialogFragment"));
    ((EditText) offer.findViewById(R.id.dialog_form_field)).setText("Beach books");
    ((AlertDialog) offer).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // Settling runs the pending main-thread work started by the positive button before the server
    // is read back.
    Ui.settle();

    CollectionLegacy[] lists = (CollectionLegacy[]) new ApiRequest<>(CollectionEndpoints.userCollections(0), "GET").execute().response;
    // Exactly one list proves the delete left none and the offer created a single new list.
    assertEquals(1, lists.length);
    assertEquals("Beach books", lists[0].getTitle());
    assertTrue(lists[0].getDocIds().contains(103));
  }
}
