package com.solvirel.app.bookpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import com.solvirel.api.models.Document;
import com.solvirel.app.ratings_reviews.RatingAndReviewActivity;
import com.solvirel.app.reader0.docs.R;
import launcher.StubServerRule;
import launcher.Ui;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The book page's reviews row opens the reviews list (ReviewsFragment), filled with the
 * server's reviews of the title, among them one just posted on the rating and review screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // tall enough for the reviews row to be laid out
public class BookPageReviewsTest {
  @Rule public StubServerRule server = new StubServerRule();

  private static final String POSTED = "The lamp room chapters stay with you.";


  @Test
  public void reviewsRowListsTheServersReviewsWithAPostedOne() throws Exception {
    // A review of title 101 posted the way the book page's rating row starts the screen.
    Document reviewed = new Document();
    reviewed.setServerId(101);
    Intent write = new Intent(RuntimeEnvironment.getApplication(), RatingAndReviewActivity.class)
        .putExtra("DOCUMENT", reviewed).putExtra("DOC_ID", 101).putExtra("RATING", 5).putExtra("IS_UPDATE", false);
    RatingAndReviewActivity review = Robolectric.buildActivity(RatingAndReviewActivity.class, write).setup().get();
    review.reviewInput.setText(POSTED);
    review.toolbar.getMenu().performIdentifierAction(R.id.menu_item_post, 0);
    for (int i = 0; i < 5 && !review.isFinishing(); i++) {
      Ui.settle();
    }
    assertTrue("review not posted", review.isFinishing());

    BookPageActivity page = BookPageTests.open();
    View root = page.getWindow().getDecorView();

    // The reviews row shows the title's top review; a tap opens all its reviews.
    View topReview = Ui.waitFor(root, "Quiet and lovely.");
    assertNotNull("no reviews row", topReview);
    ((View) topReview.getParent()).performClick();
    Ui.settle();

    ListView list = root.findViewById(R.id.lvReviews);
    assertNotNull("reviews list not opened", list);
    assertNotNull("server's review", Ui.waitFor(list, "Quiet and lovely."));
    assertNotNull("posted review", Ui.waitFor(list, POSTED));
    assertEquals("Reviews (2)", page.getSupportActionBar().getTitle().toString());
  }

  /** The reviews list, open when its screen is re-created (a turn of the device), shows its reviews again. */
  @Test
  public void reviewsListShowsItsReviewsAgainAfterRecreation() throws Exception {
    ActivityController<BookPageActivity> page = Robolectric.buildActivity(BookPageActivity.class, BookPageTests.open().getIntent()).setup();
    View topReview = Ui.waitFor(page.get().getWindow().getDecorView(), "Quiet and lovely.");
    assertNotNull("no reviews row", topReview);
    ((View) topReview.getParent()).performClick();
    Ui.settle();
    assertNotNull(Ui.waitFor(page.get().findViewById(R.id.lvReviews), "Quiet and lovely."));

    page.recreate();
    ListView list = page.get().findViewById(R.id.lvReviews);
    assertNotNull("reviews list not restored", list);
    assertNotNull("review after re-creation", Ui.waitFor(list, "Quiet and lovely."));
  }
}
