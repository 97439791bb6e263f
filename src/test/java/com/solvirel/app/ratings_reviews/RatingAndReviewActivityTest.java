package com.solvirel.app.ratings_reviews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import java.util.ArrayList;
import com.solvirel.api.models.Document;
import com.solvirel.api.models.legacy.ReviewLegacy;
import com.solvirel.app.bookpage.BookPageActivity;
import com.solvirel.app.bookpage.BookPageTests;
import com.solvirel.app.reader0.docs.R;
import com.solvirel.presentation.document.VoteUpDownView;
import java.util.Arrays;
import java.util.List;
import unnamed.VoteValue;
import launcher.StubServerRule;
import launcher.Ui;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A rating and review written on the rating and review screen (opened from the book page's review link) is posted to the server; an unchanged review cannot be sent again; closing asks only before a new review with enough text is discarded; the thumbs vote view votes and takes a vote back. */
@RunWith(RobolectricTestRunner.class)
public class RatingAndReviewActivityTest {
  @Rule public StubServerRule server = new StubServerRule();

  @Test
  @Config(qualifiers = "h2000dp") // tall enough for the book page's rating row to be laid out
  public void postedReviewReachesTheServer() throws Exception {
    // The book page's rating row (RatingReviewBinder) opens the screen from its review link.
    BookPageActivity page = BookPageTests.open(102, "Tides Between");
    View write = Ui.waitFor(page.getWindow().getDecorView(), "Write a review");
    assertNotNull("no review link", write);
    write.performClick();
    Intent intent = BookPageTests.next(RatingAndReviewActivity.class.getName());
    assertNotNull("review screen not started", intent);
    RatingAndReviewActivity activity = Robolectric.buildActivity(RatingAndReviewActivity.class, intent).setup().get();
    MenuItem post = activity.toolbar.getMenu().findItem(R.id.menu_item_post);
    activity.ratingBar.setRating(4);

    // An empty review cannot be posted: Post stays disabled and nothing is sent.
    assertFalse(post.isEnabled());
    assertFalse(activity.toolbar.getMenu().performIdentifierAction(R.id.menu_item_post, 0));

    activity.reviewInput.setText("A calm read about the sea and its towns.");
    assertTrue(post.isEnabled());
    activity.toolbar.getMenu().performIdentifierAction(R.id.menu_item_post, 0);
    for (int i = 0; i < 5 && !activity.isFinishing(); i++) {
      Ui.settle();
    }

    assertTrue(activity.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    String state = server.state();
    assertTrue(state, state.contains("\"review_text\": \"A calm read about the sea and its towns.\""));
    assertTrue(state, state.contains("\"document_id\": 102, \"user_id\""));
  }

  @Test
  public void anUnchangedReviewCannotBeUpdatedAndAnUpdateClosesAtOnce() throws Exception {
    ReviewLegacy review = new ReviewLegacy();
    review.setRating(4);
    review.setReviewText("A calm read about the sea and its towns.");
    Document document = new Document();
    document.setServerId(102);
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), RatingAndReviewActivity.class)
        .putExtra("DOCUMENT", document).putExtra("DOC_ID", 102).putExtra("RATING", 4)
        .putExtra("IS_UPDATE", true).putExtra("REVIEW", review);
    RatingAndReviewActivity activity = Robolectric.buildActivity(RatingAndReviewActivity.class, intent).setup().get();
    MenuItem update = activity.toolbar.getMenu().findItem(R.id.menu_item_update);
    assertNull("a second submit item", activity.toolbar.getMenu().findItem(R.id.menu_item_post));
    assertEquals("A calm read about the sea and its towns.", activity.reviewInput.getText().toString());

    // The review as it was cannot be sent again; a new rating or text can.
    assertFalse(update.isEnabled());
    activity.ratingBar.setRating(5);
    assertTrue(update.isEnabled());
    activity.ratingBar.setRating(4);
    assertFalse(update.isEnabled());
    activity.reviewInput.append(" Read it twice.");
    assertTrue(update.isEnabled());

    // Closing an update asks nothing, though its text is long enough.
    close(activity);
    assertTrue(activity.isFinishing());
    assertNull(Ui.waitForDialog("Discard review?"));
  }

  @Test
  public void closingANewReviewWithEnoughTextAsksFirst() throws Exception {
    Document document = new Document();
    document.setServerId(102);
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), RatingAndReviewActivity.class)
        .putExtra("DOCUMENT", document).putExtra("DOC_ID", 102).putExtra("RATING", 4).putExtra("IS_UPDATE", false);
    RatingAndReviewActivity activity = Robolectric.buildActivity(RatingAndReviewActivity.class, intent).setup().get();

    activity.reviewInput.setText("A calm read about the sea.");
    close(activity);
    assertFalse(activity.isFinishing());
    assertNotNull("no discard confirmation", Ui.waitForDialog("Discard review?"));
  }

  /** Taps the toolbar's close icon. */
  private static void close(RatingAndReviewActivity activity) {
    ArrayList<View> found = new ArrayList<>();
    activity.toolbar.findViewsWithText(found, "Close", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
    assertEquals(1, found.size());
    found.get(0).performClick();
  }

  /** VoteUpDownView (its only host, the end of reading header of the module factory, is out of the build): a tap votes and tells its listener, a second tap on the same thumb takes the vote back. */
  @Test
  public void voteViewVotesAndTakesTheVoteBack() throws Exception {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    VoteUpDownView vote = new VoteUpDownView(activity);
    List<VoteValue> heard = new ArrayList<>();
    vote.setOnVoteChangeListener(heard::add);

    vote.findViewById(R.id.upButton).performClick();
    vote.findViewById(R.id.downButton).performClick();
    vote.findViewById(R.id.downButton).performClick();
    assertEquals(Arrays.asList(VoteValue.UP, VoteValue.DOWN, VoteValue.NONE), heard);
    assertEquals(VoteValue.NONE, vote.getVote());
  }
}
