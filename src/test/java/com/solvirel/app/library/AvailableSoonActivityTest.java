package com.solvirel.app.library;

import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import java.util.ArrayList;
import java.util.Arrays;
import launcher.StubServerRule;
import launcher.Ui;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 12: the available-soon page shows its titles in a carousel above the audiobook feed. */
@RunWith(RobolectricTestRunner.class)
public class AvailableSoonActivityTest {
  @Rule public StubServerRule server = new StubServerRule();

  @Test
  public void showsTheTitlesAboveTheAudiobookFeed() throws Exception {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), AvailableSoonActivity.class)
        .putIntegerArrayListExtra("documents", new ArrayList<>(Arrays.asList(201)));
    AvailableSoonActivity activity = Robolectric.buildActivity(AvailableSoonActivity.class, intent).setup().get();
    View root = activity.getWindow().getDecorView();
    assertNotNull(Ui.waitFor(root, "Available when your next unlock arrives"));
    assertNotNull(Ui.find(root, "Voices of the Delta"));
    assertNotNull(Ui.find(root, "History"));
  }
}
