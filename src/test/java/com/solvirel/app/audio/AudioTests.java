/*
 * Shared setup for the audio tests. It builds ArmadilloPlayerActivity for document 201 with
 * autoplay off, runs it through setup(), and returns once the book's title is on screen, so
 * callers start on a loaded player that is not playing.
 */
package com.solvirel.app.audio;

import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import com.solvirel.app.audiobooks.armadillo.ArmadilloPlayerActivity;
import com.solvirel.app.audiobooks.armadillo.AudioPresenter;
import launcher.Ui;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Opens the player screen on the seed audiobook, loaded and not playing, once its title shows. */
public final class AudioTests {
  private AudioTests() {}

  public static ArmadilloPlayerActivity openPaused() throws InterruptedException {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArmadilloPlayerActivity.class)
        .putExtra(AudioPresenter.EXTRA_DOC_ID, 201)
        .putExtra("should_autoplay_on_start", false);
    ArmadilloPlayerActivity activity = Robolectric.buildActivity(ArmadilloPlayerActivity.class, intent).setup().get();
    // Failing here stops a caller before it touches a screen that has not loaded.
    assertNotNull(Ui.waitForNode(activity.getWindow().getDecorView(), "Voices of the Delta"));
    return activity;
  }
}
