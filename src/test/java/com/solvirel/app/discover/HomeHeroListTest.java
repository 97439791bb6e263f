/*
 * Robolectric test that opens the main menu, waits for the editors' pick heading and checks that
 * the createdByLabel view under the same parent reads Featured.
 */
package com.solvirel.app.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;
import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.ui.MainMenuActivity;
import launcher.StubServerRule;
import launcher.Ui;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home feed's hero row (client_hero_list) shows the editors' pick heading over the module's title. */
@RunWith(RobolectricTestRunner.class)
public class HomeHeroListTest {
  @Rule public StubServerRule server = new StubServerRule();

  @Test
  public void homeShowsTheHeroListRow() throws Exception {
    MainMenuActivity activity = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
    View root = activity.getWindow().getDecorView();
    // assertNotNull fails here if the heading never appears while waiting.
    View heading = Ui.waitFor(root, "Handpicked by Solvirel editors");
    assertNotNull(heading);
    // The label is looked up in the heading's parent, so both must share that parent in the row
    // layout.
    TextView label = ((View) heading.getParent()).findViewById(R.id.createdByLabel);
    assertEquals("Featured", label.getText().toString());
  }
}
