package com.solvirel.app.library;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import androidx.fragment.app.DialogFragment;
import com.solvirel.api.ApiRequest;
import com.solvirel.api.models.Document;
import com.solvirel.api.models.legacy.CollectionLegacy;
import com.solvirel.app.ui.MainMenuActivity;
import database.DocumentRepository;
import launcher.StubServerRule;
import launcher.Ui;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import unnamed.CollectionEndpoints;

/** Job 10: adding a stored title to a list from the main menu puts it in the picked list on the server. */
@RunWith(RobolectricTestRunner.class)
public class CollectionDialogManagerTest {
  @Rule public StubServerRule server = new StubServerRule();

  @Test
  public void pickedListGetsTheTitle() throws Exception {
    MainMenuActivity activity = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
    StubServerRule.signIn();
    DocumentRepository.getInstance().insertDocument(new Document(103));

    new CollectionDialogManager(activity).addDocumentIdsToCollection(new int[] {103});
    DialogFragment picker = null;
    for (int i = 0; i < 5 && picker == null; i++) {
      Ui.settle();
      picker = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("AddToCollectionDialogFragment");
    }
    assertNotNull(picker);
    View row = Ui.waitFor(picker.requireDialog().getWindow().getDecorView(), "Weekend reads");
    while (!row.hasOnClickListeners()) {
      row = (View) row.getParent();
    }
    row.performClick();
    Ui.settle();

    CollectionLegacy[] lists = (CollectionLegacy[]) new ApiRequest<>(CollectionEndpoints.userCollections(0), "GET").execute().response;
    boolean added = false;
    for (CollectionLegacy list : lists) {
      added |= list.getServerId() == 701 && list.getDocIds().contains(103);
    }
    assertTrue(added);
  }
}
