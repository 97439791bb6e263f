package com.solvirel.app.bookpage;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import com.google.gson.Gson;
import com.solvirel.api.models.Document;
import com.solvirel.app.util.SingleFragmentActivity;
import launcher.StubServerRule;
import launcher.Ui;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** An interest of the book page opens that interest's page, filled from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // tall enough for the interests row to be laid out
public class BookPageInterestTest {
  @Rule public StubServerRule server = new StubServerRule();

  /** A crosslink's page (linked_document_id) opens the interest's page itself, in a screen of its own. */
  @Test
  public void crosslinkInterestOpensTheInterestPage() throws Exception {
    Document crosslink = new Gson().fromJson("{\"id\": 9001, \"server_id\": 9001, \"title\": \"Linked\", "
        + "\"linked_document_id\": 301, \"interests\": [{\"id\": 3, \"title\": \"Science\"}]}", Document.class);
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookPageActivity.class).putExtra("doc", crosslink);
    View page = Robolectric.buildActivity(BookPageActivity.class, intent).setup().get().getWindow().getDecorView();
    Ui.waitFor(page, "Science").performClick();
    Ui.settle();
    Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    View root = Robolectric.buildActivity(SingleFragmentActivity.class, next).setup().get().getWindow().getDecorView();
    assertNotNull(Ui.waitFor(root, "Quiet Science"));
  }
}
