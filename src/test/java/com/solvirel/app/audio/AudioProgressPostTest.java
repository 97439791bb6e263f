package com.solvirel.app.audio;

import static org.junit.Assert.assertEquals;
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

/** Progress rule: pausing the player posts the listening progress of the book to the server, where the player opened again picks it up. */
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

    // Opened again without a start offset (as the book page's Continue listening opens it), the
    // player starts where the posted progress stands: 5 s in, 2 s into the second chapter.
    presenter.seekToBookPosition(5_000L);
    presenter.pause();
    for (int i = 0; i < 50 && !server.state().contains("\"offset\": 5000"); i++) {
      Thread.sleep(100);
    }
    presenter.close();
    activity.finish();
    ArmadilloPlayerActivity again = AudioTests.openPaused();
    assertNotNull("not at the second chapter", Ui.waitForNode(again.getWindow().getDecorView(), "The Flood Year"));
    assertEquals(5_000L, presenter.bookPositionMs());
    presenter.close();
  }
}
