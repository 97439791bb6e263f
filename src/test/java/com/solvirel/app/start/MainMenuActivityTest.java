package com.solvirel.app.start;

import static org.junit.Assert.assertNotNull;

import com.solvirel.app.ui.MainMenuActivity;
import launcher.StubServerRule;
import launcher.Ui;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 3: the main menu opens on its home tab, filled with the stand-in server's modules (the seed's recent title). */
@RunWith(RobolectricTestRunner.class)
public class MainMenuActivityTest {
  @Rule public StubServerRule server = new StubServerRule();

  @Test
  public void homeTabShowsTheServersModules() throws Exception {
    MainMenuActivity activity = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
    assertNotNull(Ui.waitFor(activity.getWindow().getDecorView(), "River Towns"));
  }
}
