/*
 * Packs many small deferred jobs into one Runnable: the constructor stores an action number and a
 * subject, and run() casts the subject to the type that action expects and performs the job, such
 * as cancelling a request, stopping a download service, reporting a tab's load time, delivering a
 * player message, resizing a seek bar, loading emoji font metadata or moving stored identity
 * values into a keychain. Action and subject must match, or the cast throws ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.HandlerThread;
import android.os.Trace;
import android.security.keystore.KeyGenParameterSpec;

import androidx.core.graphics.TypefaceCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.media3.ui.DefaultTimeBar;

import com.fullstory.FS;
import com.iterable.iterableapi.IterableInAppFragmentHTMLNotification;
import com.pspdfkit.internal.F3;
import com.pspdfkit.internal.Fa;
import com.pspdfkit.internal.Hc;
import com.pspdfkit.ui.PSPDFKitViews;
import com.pspdfkit.ui.signatures.ElectronicSignatureFragment;
import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.ui.HistorySeekBar;
import com.solvirel.app.viewer.DocumentViewActivity;
import com.solvirel.data.download.DownloadService;
import com.solvirel.presentation.modules.DiscoverFragment;

import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class TaskRunnable2 implements Runnable {
    /**
     * Selects the branch in run(); set once at construction.
     */
    public final int action;
    /**
     * The object the chosen branch works on; its runtime type must match what that branch casts
     * to.
     */
    public final Object subject;

    /**
     * General form: any action number with its subject; the two player constructors fix action 16
     * or 17.
     */
    public TaskRunnable2(int i, Object obj) {
        this.action = i;
        this.subject = obj;
    }

    /**
     * The flags argument is not kept; only the player is stored, under action 16.
     */
    public TaskRunnable2(androidx.media3.exoplayer.o player, int flags) {
        this.action = 16;
        this.subject = player;
    }

    /**
     * Stores only the message, under action 17; the player argument is not kept.
     */
    public TaskRunnable2(androidx.media3.exoplayer.o player, PlayerMessage message) {
        this.action = 17;
        this.subject = message;
    }

    /**
     * Runs the font request, builds a typeface and emoji metadata from the font file, and reports
     * the outcome to the loader's callback under its lock, calling cleanup afterwards on both
     * success and failure. Returns at once, without cleanup, when no callback is registered.
     */
    private final void loadFontMetadata() {
        FontMetadataLoader loader = (FontMetadataLoader) this.subject;
        // The early check under the lock skips all font work when nobody is waiting for the
        // result.
        synchronized (loader.lock) {
            if (loader.callback == null) {
                return;
            }
        }
        try {
            FontInfo font = loader.fetchFont();
            int resultCode = font.resultCode;
            if (resultCode == 2) {
                synchronized (loader.lock) {
                }
            }
            // Any non-zero result becomes an exception, which the outer catch delivers through
            // onFailed.
            if (resultCode != 0) {
                throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
            }
            EmojiMetadata metadata;
            // Nested try/finally blocks close each trace section even when a step throws, keeping
            // beginSection and endSection paired.
            try {
                Method traceMethod = TraceUtil.traceMethod;
                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                Context context = loader.context;
                loader.fontHelper.getClass();
                FontInfo[] fonts = {font};
                Trace.beginSection(TraceNames.truncate("TypefaceCompat.createFromFontInfo"));
                Typeface typeface;
                try {
                    typeface = TypefaceCompat.a.q(context, fonts, 0);
                } finally {
                    Trace.endSection();
                }
                MappedByteBuffer buffer = CallbackLock.mapFile(loader.context, font.path);
                // Either a missing mapped file or a failed typeface aborts with an exception and
                // so reaches onFailed.
                if (buffer == null || typeface == null) {
                    throw new RuntimeException("Unable to open file.");
                }
                Trace.beginSection("EmojiCompat.MetadataRepo.create");
                try {
                    metadata = new EmojiMetadata(typeface, ThemeUtils.readMetadata(buffer));
                } finally {
                    Trace.endSection();
                }
            } finally {
                Trace.endSection();
            }
            // The callback is re-read under the lock rather than reusing the earlier check, so one
            // cleared during loading is skipped.
            synchronized (loader.lock) {
                LoadCallback callback = loader.callback;
                if (callback != null) {
                    callback.onLoaded(metadata);
                }
            }
            // Cleanup runs after the callback, outside the lock.
            loader.cleanup();
        } catch (Throwable th) {
            synchronized (loader.lock) {
                LoadCallback callback = loader.callback;
                if (callback != null) {
                    callback.onFailed(th);
                }
            }
            loader.cleanup();
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object obj = this.subject;
        switch (this.action) {
            case 0:
                // Runs once: the cancelled flag makes repeat calls no-ops, and the listener gets
                // the wrapped request before the wrapper leaves its owner's pending collection.
                CancellableRequest request = (CancellableRequest) obj;
                if (!request.cancelled) {
                    CancellationListener onCancellationListener = request.cancellationListener;
                    if (onCancellationListener != null) {
                        onCancellationListener.onCancelled(request.request);
                    }
                    request.owner.pendingRequests.remove(request);
                    request.cancelled = true;
                    return;
                }
                return;
            // Completes the result with null as its value.
            case 1:
                ((SettableResult) obj).set(null);
                return;
            case 2:
                // Invokes the context's cancel callback only when one is set.
                Function0 cancelCallback = (Function0) ((Context2) obj).cancelCallback;
                if (cancelCallback != null) {
                    cancelCallback.invoke();
                    return;
                }
                return;
            case 3:
                ListenerDispatcher.dispatch(4, (ArrayList) obj);
                return;
            case 4:
                androidx.fragment.app.g transitionGroup = (androidx.fragment.app.g) obj;
                if (FragmentManager.isLoggingEnabled(2)) {
                    FS.log_v("FragmentManager", "Transition for all operations has completed");
                }
                // Completes every operation in the group, each receiving the group itself.
                ArrayList operations = transitionGroup.c;
                int size = operations.size();
                for (int index = 0; index < size; index++) {
                    ((OperationInfo) operations.get(index)).operation.complete(transitionGroup);
                }
                return;
            case 5:
                DefaultTimeBar defaultTimeBar = (DefaultTimeBar) obj;
                int timeBarState = DefaultTimeBar.P;
                defaultTimeBar.d(false);
                return;
            case 6:
                ((DeferredTask) obj).execute();
                return;
            case 7:
                ((TaskHost) obj).scheduler.flush();
                return;
            case 8:
                DiscoverFragment discoverFragment = (DiscoverFragment) obj;
                discoverFragment.removeDrawListener();
                LoadTrackingViewModel loadTrackingViewModel = discoverFragment.getLoadTrackingViewModel();
                // Logs only when a start time was recorded, then resets it to 0 so one load is
                // reported once; elapsed 2350 ms is sent as duration "2.35" and duration_ms
                // "2350".
                if (loadTrackingViewModel.loadStartTime > 0L) {
                    loadTrackingViewModel.clock.getClass();
                    Pair[] pairs = new Pair[2];
                    long elapsed = System.currentTimeMillis() - loadTrackingViewModel.loadStartTime;
                    AnalyticsTracker tracker = loadTrackingViewModel.tracker;
                    pairs[0] = new Pair<>("duration", String.valueOf(elapsed / 1000.0));
                    pairs[1] = new Pair<>("duration_ms", String.valueOf(elapsed));
                    AnalyticsEvents.logEvent(tracker, "DISCOVER_TAB_TIME_TO_LOAD", MapBuilder.mapOf(pairs), false, null, 28);
                    loadTrackingViewModel.loadStartTime = 0L;
                    return;
                }
                return;
            case 9:
                DocumentViewActivity documentViewActivity = (DocumentViewActivity) obj;
                List pageUpKeys = DocumentViewActivity.pageUpKeys;
                // Clears the keep-screen-on window flag (128), but only while the activity is
                // running.
                if (documentViewActivity.isRunning()) {
                    documentViewActivity.getWindow().clearFlags(128);
                    return;
                }
                return;
            case 10:
                DownloadService downloadService = (DownloadService) obj;
                // Does nothing while keepRunning is set. Otherwise it stops the service when the
                // launcher's first flag is set, and if not, only sets the second flag, which the
                // log line names shouldBeStoppedImmediately.
                if (!downloadService.keepRunning) {
                    ValuePair launcherState = DownloadService.launcherState;
                    launcherState.getClass();
                    if (((AtomicBoolean) launcherState.target).get()) {
                        LogHelper.debug("ServiceLauncher", DownloadService.class.getName().concat(": stopService"));
                        downloadService.stopService(new Intent(downloadService, DownloadService.class));
                        return;
                    }
                    LogHelper.debug("ServiceLauncher", "stopService: shouldBeStoppedImmediately = true");
                    ((AtomicBoolean) launcherState.extra).set(true);
                    return;
                }
                return;
            case 11:
                OverlayController controller = (OverlayController) obj;
                // Shows first, then starts listening for anchor layout changes and registers the
                // observer.
                controller.showRunnable.run();
                controller.anchorView.addOnLayoutChangeListener(controller.layoutChangeListener);
                controller.registry().register(controller.observer);
                return;
            case 12:
                com.google.android.material.textfield.d textFieldDelegate = (com.google.android.material.textfield.d) obj;
                boolean isPopupShowing = textFieldDelegate.h.isPopupShowing();
                textFieldDelegate.s(isPopupShowing);
                textFieldDelegate.m = isPopupShowing;
                return;
            case 13:
                ((PSPDFKitViews.PSPDFView) obj).show();
                return;
            case 14:
                ((CompletionListener) obj).onComplete();
                return;
            case 15:
                ElectronicSignatureFragment.e((ElectronicSignatureFragment) obj);
                return;
            case 16:
                PlaybackEventDispatcher dispatcher = ((androidx.media3.exoplayer.o) obj).w;
                dispatcher.sendEvent(dispatcher.currentEventTime(), 1034, new SuspendHelper(0));
                return;
            case 17:
                PlayerMessage playerMessage = (PlayerMessage) obj;
                // The handler runs on the calling thread; the finally marks the message processed
                // even if it throws. A PlaybackFailure is then logged and passed to handleError,
                // while other exceptions leave run().
                try {
                    synchronized (playerMessage) {
                    }
                    try {
                        playerMessage.target.handleMessage(playerMessage.type, playerMessage.payload);
                    } finally {
                        playerMessage.markAsProcessed(true);
                    }
                } catch (PlaybackFailure exception) {
                    CoroutineLauncher.logError(exception, "ExoPlayerImplInternal", "Unexpected error delivering message on external thread.");
                    ItemConfig.handleError(exception);
                }
                return;
            // Sends an update with an empty item list.
            case 18:
                ((EventConsumer) obj).accept(new ItemsUpdate(CollectionsKt.emptyList()));
                return;
            case 19:
                F3.O((F3) obj);
                return;
            case 20:
                Fa.b((Fa) obj);
                return;
            case 21:
                loadFontMetadata();
                return;
            case 22:
                Fragment.a((Fragment) obj);
                return;
            case 23:
                FragmentManager.c((FragmentManager) obj);
                return;
            // Stops the thread's looper once messages already due have been handled.
            case 24:
                ((HandlerThread) obj).quitSafely();
                return;
            case 25:
                Hc.c((Hc) obj);
                return;
            case 26:
                HistorySeekBar historySeekBar = (HistorySeekBar) obj;
                int seekBarState = HistorySeekBar.initialState;
                // Half of the pressed-thumb size is reserved: width 500 with a 40 px thumb gives
                // 480, or 240 with preview scale 0.5.
                int dimensionPixelSize = historySeekBar.getResources().getDimensionPixelSize(R.dimen.history_seek_bar_pressed_thumb_size) / 2;
                if (historySeekBar.previewActive) {
                    historySeekBar.seekBarWidth = (int) Math.round(historySeekBar.previewScale * (historySeekBar.getWidth() - dimensionPixelSize));
                    historySeekBar.updateThumbSizes();
                } else {
                    historySeekBar.seekBarWidth = historySeekBar.getWidth() - dimensionPixelSize;
                    historySeekBar.rescaleHistoryThumbs();
                }
                // The thumb is moved by the ratio of new to old width, then progress and history
                // thumbs are refreshed against the new width.
                historySeekBar.updateThumbPosition((historySeekBar.currentPosition / historySeekBar.getOldSeekBarWidth()) * historySeekBar.getSeekBarWidth());
                historySeekBar.setProgress(historySeekBar.progress);
                historySeekBar.rebuildHistoryThumbs();
                return;
            case 27:
                ((TaggedHolder) obj).rebuild();
                return;
            case 28:
                HighlightManager highlightManager = (HighlightManager) obj;
                Context context = (Context) highlightManager.context;
                SecurePreferences securePreferences = null;
                // Any exception while building the encrypted preferences is swallowed and leaves
                // securePreferences null, which takes the failure path below.
                try {
                    ActionBinding actionBinding = new ActionBinding(context);
                    if (MatchTypeUtils.ordinalOf(1) == 0) {
                        // The key scheme can only be set when no KeyGenParameterSpec was given.
                        if (((KeyGenParameterSpec) actionBinding.keyGenParameterSpec) == null) {
                            actionBinding.keyScheme = 1;
                            securePreferences = SecurePreferences.create(context, actionBinding.build());
                        } else {
                            throw new IllegalArgumentException("KeyScheme set after setting a KeyGenParamSpec");
                        }
                    } else {
                        throw new IllegalArgumentException("Unsupported scheme: ".concat("AES256_GCM"));
                    }
                } catch (Exception ignored) {
                }
                // On failure the manager finishes and the callback, if any, receives a
                // LoggerConfig describing the error.
                if (securePreferences == null) {
                    highlightManager.finish();
                    LoggerConfig loggerConfig = new LoggerConfig("Failed to load EncryptedSharedPreferences", 6, null);
                    ResultCallback failureCallback = (ResultCallback) highlightManager.resultCallback;
                    if (failureCallback != null) {
                        failureCallback.invoke(loggerConfig);
                        return;
                    }
                    return;
                }
                Keychain keychain = (Keychain) highlightManager.keychain;
                // Each of the three keys is copied into the keychain and removed through one
                // editor; an absent key is only logged.
                SecurePreferencesEditor editor = (SecurePreferencesEditor) securePreferences.edit();
                String email = securePreferences.getString("iterable-email", null);
                if (email != null) {
                    keychain.save("iterable-email", email);
                    editor.remove("iterable-email");
                    AppUtils.logDebug("IterableKeychainMigrator", "Email migrated: ".concat(email));
                } else {
                    AppUtils.logDebug("IterableKeychainMigrator", "No email found to migrate.");
                }
                // A missing user ID is logged as a warning, unlike the other two keys.
                String userId = securePreferences.getString("iterable-user-id", null);
                if (userId != null) {
                    keychain.save("iterable-user-id", userId);
                    editor.remove("iterable-user-id");
                    AppUtils.logDebug("IterableKeychainMigrator", "User ID migrated: ".concat(userId));
                } else {
                    AppUtils.logWarning("IterableKeychainMigrator", "No user ID found to migrate.");
                }
                String authToken = securePreferences.getString("iterable-auth-token", null);
                if (authToken != null) {
                    keychain.save("iterable-auth-token", authToken);
                    editor.remove("iterable-auth-token");
                    AppUtils.logDebug("IterableKeychainMigrator", "Auth token migrated.");
                } else {
                    AppUtils.logDebug("IterableKeychainMigrator", "No auth token found to migrate.");
                }
                // One apply commits all removals together, before finishing and invoking the
                // callback with null to signal success.
                editor.apply();
                highlightManager.finish();
                ResultCallback successCallback = (ResultCallback) highlightManager.resultCallback;
                if (successCallback != null) {
                    successCallback.invoke(null);
                    return;
                }
                return;
            // Reached by action 29 and every value without its own case, including negatives.
            default:
                ((IterableInAppFragmentHTMLNotification) obj).t();
                return;
        }
    }
}
