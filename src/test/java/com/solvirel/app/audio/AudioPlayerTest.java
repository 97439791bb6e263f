package com.solvirel.app.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import androidx.media3.session.MediaSession;
import com.solvirel.controller.audioplayer.AudioPlaybackService;
import com.solvirel.app.audiobooks.armadillo.ArmadilloPlayerActivity;
import com.solvirel.app.audiobooks.armadillo.AudioPresenter;
import java.util.concurrent.TimeUnit;
import launcher.StubServerRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import player.PlayingUiState;
import unnamed.AppInjector;

/**
 * The audiobook player plays the stand-in server's chapters; the notification's retry plays
 * again; a media key sent to the playback session service toggles the book; the session service,
 * started by the system in a process where the app's start has not run, releases its player when it ends;
 * a media browser's root lists the saved audiobook with its audio.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayerTest {
  @Rule public StubServerRule server = new StubServerRule();

  /** Waits (on the main looper) until the document's chapters are loaded. */
  private static void awaitLoaded(AudioPresenter p) throws InterruptedException {
    for (int i = 0; i < 250 && p.getPlayable() == null; i++) {
      Thread.sleep(20);
      ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
    }
    assertNotNull("chapters not loaded", p.getPlayable());
  }

  @Test
  public void playerScreenPlaysTheServersAudiobook() throws Exception {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArmadilloPlayerActivity.class)
        .putExtra(AudioPresenter.EXTRA_DOC_ID, 201);
    Robolectric.buildActivity(ArmadilloPlayerActivity.class, intent).setup();
    AudioPresenter p = AppInjector.getComponent().getAudioPresenterProvider().get();
    awaitLoaded(p);
    assertEquals("Voices of the Delta", p.getPlayable().getTitle());
    assertEquals(3, p.getPlayable().getChapters().size());
    assertEquals(9000L, p.getPlayable().getTotalDurationMs());
    // The short chapters may already have played to their end.
    assertTrue(p.getPlayingUiState() == PlayingUiState.PLAYING || p.bookPositionMs() > 0L);
    p.close();
    assertEquals(PlayingUiState.STOPPED, p.getPlayingUiState());
  }

  @Test
  public void notificationRetryPlaysTheDocumentAgain() throws Exception {
    new com.solvirel.app.audiobooks.armadillo.AudioBookNotificationRetryReceiver().onReceive(
        RuntimeEnvironment.getApplication(),
        new Intent("com.solvirel.app.audiobooks.armadillo.AudiobookNotifier.RETRY").putExtra("doc_id", 311));
    AudioPresenter p = AppInjector.getComponent().getAudioPresenterProvider().get();
    awaitLoaded(p);
    assertEquals(311, p.getPlayable().getDocumentId());
    p.close();
  }

  @Test
  public void sessionServicePlayPauseKeyTogglesTheBook() throws Exception {
    AudioTests.openPaused();
    AudioPresenter p = AppInjector.getComponent().getAudioPresenterProvider().get();
    AudioPlaybackService service = Robolectric.buildService(AudioPlaybackService.class).create().get();
    MediaSession.ControllerInfo headset = MediaSession.ControllerInfo.createTestOnlyControllerInfo("com.example.headset", 0, 0, 0, 0, false, Bundle.EMPTY);
    MediaSession session = service.onGetSession(headset);
    Intent key = new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));

    assertTrue(service.onMediaButtonEvent(session, headset, key));
    for (int i = 0; i < 100 && p.getPlayingUiState() != PlayingUiState.PLAYING; i++) {
      Thread.sleep(10);
      ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
    }
    assertEquals(PlayingUiState.PLAYING, p.getPlayingUiState());
    assertTrue(service.onMediaButtonEvent(session, headset, key));
    for (int i = 0; i < 100 && p.getPlayingUiState() == PlayingUiState.PLAYING; i++) {
      Thread.sleep(10);
      ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
    }
    assertEquals(PlayingUiState.PAUSED, p.getPlayingUiState());
    p.close();
  }

  @Test
  public void playbackServiceStartedWithoutTheAppsStartReleasesItsPlayer() throws Exception {
    // A fresh process: the splash has not started WorkManager, whose work the service cancels on release.
    forgetWorkManager();
    try {
      ServiceController<AudioPlaybackService> controller = Robolectric.buildService(AudioPlaybackService.class).create();
      controller.destroy();
      assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    } finally {
      forgetWorkManager();
    }
  }

  @Test
  public void mediaBrowserRootListsTheSavedAudiobookWithItsAudio() throws Exception {
    StubServerRule.signIn();
    com.solvirel.api.ApiRequest.from(com.solvirel.api.ApiPaths.SaveDocument.create(201)).execute();
    audio.DomainAccessor accessor = AppInjector.getComponent().getAudioDomainAccessorProvider().get();
    audio.ChildrenResult.Success children = (audio.ChildrenResult.Success) kotlinx.coroutines.BuildersKt.runBlocking(
        kotlin.coroutines.EmptyCoroutineContext.INSTANCE, (scope, continuation) -> accessor.getChildren(audio.DomainAccessor.ROOT_ID, continuation));
    audio.BrowseItem.Item book = (audio.BrowseItem.Item) children.getItems().get(0);
    assertEquals("201", book.getId());
    // The entry's audio location serves the book's audio, not its cover.
    assertEquals("audio/wav", new java.net.URL(book.getAudioPathOrUrl()).openConnection().getContentType());
  }

  /** WorkManager is one per process: forgets the instance an earlier test's app started. */
  private static void forgetWorkManager() throws Exception {
    for (String name : new String[] {"sDelegatedInstance", "sDefaultInstance"}) {
      java.lang.reflect.Field field = androidx.work.impl.WorkManagerImpl.class.getDeclaredField(name);
      field.setAccessible(true);
      field.set(null, null);
    }
  }
}
