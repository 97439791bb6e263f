package com.solvirel.app.search;

import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import com.solvirel.app.reader0.docs.R;
import launcher.StubServerRule;
import launcher.Ui;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 8: a query typed into the toolbar's search field lists the server's matching titles. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
  @Rule public StubServerRule server = new StubServerRule();

  @Test
  public void searchKeyListsMatchingTitles() throws Exception {
    SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
    View root = activity.getWindow().getDecorView();
    Ui.settle();
    EditText field = root.findViewById(R.id.searchView);
    field.setText("River");
    field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    assertNotNull(Ui.waitFor(root, "River Towns"));
  }
}
