package com.solvirel.app.ratings_reviews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import com.solvirel.api.models.Document;
import com.solvirel.app.reader0.docs.R;
import launcher.StubServerRule;
import launcher.Ui;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 15: a rating and review written on the rating and review screen is posted to the server. */
@RunWith(RobolectricTestRunner.class)
public class RatingAndReviewActivityTest {
  @Rule public StubServerRule server = new StubServerRule();

  @Test
  public void postedReviewReachesTheServer() throws Exception {
    // The extras the book page's rating row (RatingReviewBinder) starts the screen with.
    Document document = new Document();
    document.setServerId(102);
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), RatingAndReviewActivity.class)
        .putExtra("DOCUMENT", document).putExtra("DOC_ID", 102).putExtra("RATING", 4).putExtra("IS_UPDATE", false);
    RatingAndReviewActivity activity = Robolectric.buildActivity(RatingAndReviewActivity.class, intent).setup().get();
    MenuItem post = activity.toolbar.getMenu().findItem(R.id.menu_item_post);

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
}
