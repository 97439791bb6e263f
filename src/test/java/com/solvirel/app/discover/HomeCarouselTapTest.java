/*
 * Robolectric tests that open the home feed and scroll its module list to the first module of a
 * given type. Each clicks the card whose text matches that module's first document or collection
 * and checks the intent the click recorded. homeRow stores the scrolled row in the row field and
 * drains earlier activity starts, so it must run before each click for the next started activity
 * to belong to the tap.
 */
package com.solvirel.app.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.solvirel.api.models.Document;
import com.solvirel.api.models.legacy.CollectionLegacy;
import com.solvirel.app.bookpage.BookPageActivity;
import com.solvirel.app.library.CollectionViewFragment;
import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.ui.MainMenuActivity;
import java.util.List;
import launcher.StubServerRule;
import launcher.Ui;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import unnamed.DiscoverModule;
import unnamed.FeedItem;
import unnamed.ModulesAdapter;

/** A title tapped in a home carousel opens its book page; a list tapped in "Lists from readers" opens the list. */
@RunWith(RobolectricTestRunner.class)
public class HomeCarouselTapTest {
  @Rule public StubServerRule server = new StubServerRule();

  /** The row homeRow scrolled to. */
  private View row;

  @Test
  public void documentCarouselTitleOpensItsBookPage() throws Exception {
    DiscoverModule module = homeRow("document_carousel");
    // This title is the text used to find the card, and its server id is what the intent must
    // carry as doc_id.
    Document title = module.getDocuments()[0];
    ((View) Ui.find(row, title.getTitle()).getParent()).performClick();
    // The tap is read back as a recorded intent, not as a running activity.
    Intent next = app().getNextStartedActivity();
    assertNotNull("the tap opened nothing", next);
    assertEquals(BookPageActivity.class.getName(), next.getComponent().getClassName());
    assertEquals(title.getServerId(), next.getIntExtra("doc_id", -1));
  }

  @Test
  public void collectionCarouselCardOpensTheList() throws Exception {
    DiscoverModule module = homeRow("collection_carousel");
    CollectionLegacy list = module.getCollections()[0];
    ((View) Ui.find(row, list.getTitle()).getParent()).performClick();
    Intent next = app().getNextStartedActivity();
    assertNotNull("the tap opened nothing", next);
    // A list opens in a host that names its fragment in the fragmentClass extra, so the fragment's
    // class name is compared there.
    assertEquals(CollectionViewFragment.class.getName(), next.getStringExtra("fragmentClass"));
    // The collection travels as a Parcelable extra, and only its server id is compared.
    assertEquals(list.getServerId(), next.<CollectionLegacy>getParcelableExtra("collection").getServerId());
  }

  private static ShadowApplication app() {
    return shadowOf(RuntimeEnvironment.getApplication());
  }

  /** Opens the home, scrolls to the first row of that type and keeps its view in row. */
  private DiscoverModule homeRow(String type) throws Exception {
    MainMenuActivity activity = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
    View root = activity.getWindow().getDecorView();
    // Waiting for the editors' pick heading lets the feed load before the adapter's items are
    // read.
    Ui.waitFor(root, "Handpicked by Solvirel editors");
    RecyclerView recycler = root.findViewById(R.id.moduleList);
    List<FeedItem> items = ((ModulesAdapter) recycler.getAdapter()).getItems();
    // The scan below has no bound, so a type absent from the feed ends with an
    // IndexOutOfBoundsException from items.get.
    int position = 0;
    while (!type.equals(items.get(position).document.getType())) position++;
    // RecyclerView only returns view holders that are laid out, so the row must be scrolled into
    // view before findViewHolderForAdapterPosition below.
    recycler.scrollToPosition(position);
    Ui.settle();
    row = recycler.findViewHolderForAdapterPosition(position).itemView;
    // Empties the queue of started activities, since opening the home may already have recorded
    // some, so the tests read only what the tap starts.
    while (app().getNextStartedActivity() != null) { }
    // The returned module is the document of the same FeedItem the stored row was bound from.
    return items.get(position).document;
  }
}
