package com.solvirel.app.audio;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solvirel.app.audiobooks.armadillo.ArmadilloPlayerActivity;
import com.solvirel.app.audiobooks.armadillo.AudioPresenter;
import launcher.StubServerRule;
import launcher.Ui;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import unnamed.AppInjector;

/** Job 24, progress rule: pausing the player posts the listening progress of the book to the server. */
@RunWith(RobolectricTestRunner.class)
public class AudioProgressPostTest {
  @Rule public StubServerRule server = new StubServerRule();

  @Test
  public void pausePostsTheListeningProgress() throws Exception {
    ArmadilloPlayerActivity activity = AudioTests.openPaused();
    View root = activity.getWindow().getDecorView();
    AudioPresenter presenter = AppInjector.getComponent().getAudioPresenterProvider().get();

    Ui.clickNode(root, "Play");
    Ui.clickNode(root, "Pause");
    JsonObject progress = null;
    for (int i = 0; i < 50 && progress == null; i++) {
      Thread.sleep(100);
      for (JsonElement e : JsonParser.parseString(server.state()).getAsJsonObject().getAsJsonObject("result").getAsJsonArray("reading_progress")) {
        if (e.getAsJsonObject().get("document_id").getAsInt() == 201) {
          progress = e.getAsJsonObject();
        }
      }
    }
    assertNotNull("no progress posted for the book", progress);
    double percent = progress.get("percent").getAsDouble();
    assertTrue(percent >= 0.0 && percent <= 1.0);
    presenter.close();
  }
}
