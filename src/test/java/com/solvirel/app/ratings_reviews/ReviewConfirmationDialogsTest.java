/*
 * Robolectric tests of the rating and review screen's confirmation dialogs, run against the stub
 * server. The intent helper builds a screen for document 102 with rating 4 and, when one is given,
 * an existing review. The remove test posts a review straight to the server over HTTP, so there is
 * a stored review to delete. It then opens the screen in update mode, confirms removal, and checks
 * that the text has left server.state(). The discard test shows the discard confirmation twice.
 * Its negative button keeps the screen open; its positive button finishes it.
 */
package com.solvirel.app.ratings_reviews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import androidx.appcompat.app.AlertDialog;
import com.solvirel.api.models.Document;
import com.solvirel.api.models.legacy.ReviewLegacy;
import com.solvirel.presentationia.dialogs.DialogPresenterLauncher;
import com.solvirel.presentationia.reader.DiscardReviewConfirmationDialogPresenter;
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

/**
 * The rating and review screen's confirmations: "remove" under the user's review asks through
 * RemoveReviewConfirmationDialogPresenter and deletes the review; the discard confirmation
 * (DiscardReviewConfirmationDialogPresenter, whose opener is not in the tree, so shown as the app
 * shows every presenter) keeps the screen on "Keep editing" and closes it on "Discard".
 */
@RunWith(RobolectricTestRunner.class)
public class ReviewConfirmationDialogsTest {
  @Rule public StubServerRule server = new StubServerRule();

  /**
   * update becomes the IS_UPDATE extra. A null review leaves the REVIEW extra out, which makes the
   * screen a new review with no earlier text.
   */
  private static Intent intent(boolean update, ReviewLegacy review) {
    Document document = new Document();
    document.setServerId(102);
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), RatingAndReviewActivity.class)
        .putExtra("DOCUMENT", document).putExtra("DOC_ID", 102).putExtra("RATING", 4).putExtra("IS_UPDATE", update);
    return review == null ? intent : intent.putExtra("REVIEW", review);
  }

  @Test
  public void removeConfirmationDeletesTheReview() throws Exception {
    // The query is form-encoded, with + standing for each space. The same text is what the
    // assertions later search for in server.state().
    HttpURLConnection post = (HttpURLConnection) new URL("http://" + server.host
        + "/api/v2/reviews?document_id=102&rating=4&review_text=Kept+for+removal+later").openConnection();
    post.setRequestMethod("POST");
    assertEquals(200, post.getResponseCode());
    // The review must be on the server before the screen opens, so that its absence at the end can
    // only come from the removal.
    assertTrue(server.state().contains("Kept for removal later"));
    ReviewLegacy review = new ReviewLegacy();
    review.setDocumentId(102);
    review.setRating(4);
    review.setReviewText("Kept for removal later");
    // The review passed to the screen matches the posted one: same document, rating and text.
    RatingAndReviewActivity activity = Robolectric.buildActivity(RatingAndReviewActivity.class, intent(true, review)).setup().get();

    activity.removeText.performClick();
    AlertDialog dialog = (AlertDialog) Ui.waitForDialog("Remove review?");
    assertNotNull(dialog);
    // Opening the confirmation must leave the screen running; only the positive button goes on to
    // delete.
    assertFalse(activity.isFinishing());
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // Allows up to ten settle rounds for the delete request and the finish. The loop stops early
    // once the screen is finishing.
    for (int i = 0; i < 10 && !activity.isFinishing(); i++) {
      Ui.settle();
    }

    assertTrue(activity.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    assertFalse(server.state().contains("Kept for removal later"));
  }

  @Test
  public void discardConfirmationKeepsOrClosesTheScreen() throws Exception {
    RatingAndReviewActivity activity = Robolectric.buildActivity(RatingAndReviewActivity.class, intent(false, null)).setup().get();
    // The presenter is given a supplier that returns the screen's activity, and it is shown
    // through the activity's fragment manager.
    DialogPresenterLauncher.show(new DiscardReviewConfirmationDialogPresenter(() -> activity), activity.getSupportFragmentManager());
    AlertDialog dialog = (AlertDialog) Ui.waitForDialog("Discard review?");
    assertNotNull(dialog);
    // The negative button is "Keep editing": it must close the dialog and leave the screen
    // running.
    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    Ui.settle();
    assertFalse(dialog.isShowing());
    assertFalse(activity.isFinishing());

    // A new presenter is shown for the second round, because the first dialog has already been
    // dismissed.
    DialogPresenterLauncher.show(new DiscardReviewConfirmationDialogPresenter(() -> activity), activity.getSupportFragmentManager());
    dialog = (AlertDialog) Ui.waitForDialog("Discard review?");
    assertNotNull(dialog);
    // The positive button is "Discard", which must end the screen. The loop below allows up to
    // five settle rounds for that.
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    for (int i = 0; i < 5 && !activity.isFinishing(); i++) {
      Ui.settle();
    }
    assertTrue(activity.isFinishing());
  }

  /** The shown dialog (the latest first) whose views show text, waiting up to 5 s. */
}
