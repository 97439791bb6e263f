package com.solvirel.app.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.os.Bundle;
import android.view.View;
import com.solvirel.app.viewer.chapters_and_annotations.DocumentAnnotationsPageFragment;
import launcher.StubServerRule;
import launcher.Ui;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import unnamed.DocumentStore;

/**
 * The old annotations page over the reader, opened with no annotations, shows its empty
 * state; pulled to refresh it lists the book's annotations from the server, and a tap on one sends
 * the reader there, which closes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderAnnotationsPageTest {
  @Rule public StubServerRule server = new StubServerRule();

  @Test
  public void refreshListsServerAnnotations() throws Exception {
    DocumentViewActivity activity = ReaderTests.open(101);
    DocumentViewFragment reader = activity.documentFragment;
    assertNotNull("the book never loaded", reader);
    DocumentAnnotationsPageFragment page = new DocumentAnnotationsPageFragment();
    reader.openOverReader(page, "ANNOTATIONS");
    Bundle args = page.requireArguments();
    args.putString("THEME", "day");
    args.putParcelable("document", DocumentStore.getInstance().getDocument(101));
    Ui.settle();
    assertEquals(View.VISIBLE, page.emptyStateContainer.getVisibility());

    page.createRefreshListener().onRefresh();
    View row = Ui.waitFor(activity.getWindow().getDecorView(), "The stairs turned eleven times");
    assertNotNull("the server's bookmark is not listed", row);
    assertEquals(View.GONE, page.emptyStateContainer.getVisibility());
    ((View) row.getParent()).performClick();
    Ui.settle();
    assertNull(activity.getSupportFragmentManager().findFragmentByTag("ANNOTATIONS"));
  }
}
