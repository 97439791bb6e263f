/*
 * Runs one of many small deferred jobs against a single target object, chosen by kind, so one
 * Runnable class can be posted for unrelated work. run casts target to the type its kind expects,
 * so a mismatched pair fails with ClassCastException when it runs, not when it is built. Most
 * kinds hand the target to a single call. A few carry real logic: scrolling a library list,
 * continuing a list item settle, resetting bandwidth estimates after a network type change,
 * requesting a sized thumbnail, resetting reading progress, sending lifecycle events and recording
 * a screen stop.
 */
package unnamed;

import android.app.Activity;
import android.os.SystemClock;
import android.widget.ImageView;

import androidx.compose.material.ripple.RippleHostView;
import androidx.media3.ui.PlayerControlView;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.listitem.ListItemLayout;
import com.pspdfkit.document.checkpoint.PdfDocumentCheckpointer;
import com.pspdfkit.internal.N;
import com.pspdfkit.internal.S8;
import com.pspdfkit.ui.note.NoteHinterDrawable;
import com.pspdfkit.ui.redaction.RedactionView;
import com.pspdfkit.ui.thumbnail.PdfScrollableThumbnailBar;
import com.pspdfkit.ui.thumbnail.PdfStaticThumbnailBar;
import com.solvirel.api.models.Document;
import com.solvirel.app.MainMenuActivity;
import com.solvirel.app.library.LibraryTabFragment;
import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.ui.OldThumbnailView;
import com.solvirel.app.viewer.PDFViewFragment;

import component.drawer.Drawer;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipInputStream;

import kotlin.jvm.functions.Function0;

public final class IndexedRunnable implements Runnable {
    /**
     * Selects the branch in run: values 0 to 28 have their own case, and every other value,
     * negative ones included, goes to S8.a.
     */
    public final int kind;
    /**
     * Receiver for the chosen branch; its runtime type must match the kind, and only kinds 3 and
     * 27 check for null.
     */
    public final Object target;

    public IndexedRunnable(int kind, Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                Drawer.expandToMatchContent((Drawer) this.target);
                return;
            }
            case 1: {
                LibraryTabFragment fragment = (LibraryTabFragment) this.target;
                // The list may not exist yet; in that case nothing happens and
                // scrollToFiltersPending keeps its value.
                RecyclerView recyclerView = fragment.getRecyclerViewOrNull();
                if (recyclerView != null) {
                    int position = fragment.getAdapter().positionOf(ModuleCatalog.ModuleType.client_saved_titles_filters);
                    // Only a non-negative position scrolls, and the pending flag is cleared only
                    // after that scroll, so a module missing from the adapter leaves the flag set.
                    if (position >= 0) {
                        recyclerView.scrollToPosition(position);
                        fragment.scrollToFiltersPending = false;
                    }
                }
                return;
            }
            case 2: {
                SettleRunnable settle = (SettleRunnable) this.target;
                // posted is cleared first so the check below can post this settle runnable again.
                settle.posted = false;
                ListItemLayout layout = (ListItemLayout) settle.view;
                DragHelper helper = layout.a;
                // While the drag helper reports more settling to do, the stored target state and
                // offset are kept and settle.runnable is posted back onto the layout. This repeats
                // until continueSettling returns false or the helper is null.
                if (helper != null && helper.continueSettling()) {
                    int targetState = settle.targetState;
                    int targetOffset = settle.targetOffset;
                    settle.targetState = targetState;
                    settle.targetOffset = targetOffset;
                    if (!settle.posted) {
                        layout.post((IndexedRunnable) settle.runnable);
                        settle.posted = true;
                    }
                } else if (layout.k == 2) {
                    layout.h(settle.targetState, settle.targetOffset);
                }
                return;
            }
            case 3: {
                CompletionCallback callback = (CompletionCallback) this.target;
                if (callback != null) {
                    // A null callback is skipped; otherwise it completes with a null value.
                    callback.complete(null);
                }
                return;
            }
            case 4: {
                // The stream is closed through StreamUtils instead of directly; kind 5 does the
                // same for a ZipInputStream.
                StreamUtils.closeQuietly((InputStream) this.target);
                return;
            }
            case 5: {
                StreamUtils.closeZipQuietly((ZipInputStream) this.target);
                return;
            }
            case 6: {
                ((ScheduledTask) this.target).runTask();
                return;
            }
            case 7: {
                MainMenuActivity.updateToDiscoverVisibility((MainMenuActivity) this.target);
                return;
            }
            case 8: {
                MaterialButton.b((MaterialButton) this.target);
                return;
            }
            case 9: {
                ((LooperGuard) this.target).release();
                return;
            }
            case 10: {
                N.b((N) this.target);
                return;
            }
            case 11: {
                ((StateUpdater) this.target).update(true);
                return;
            }
            case 12: {
                NetworkTypeDispatch dispatch = (NetworkTypeDispatch) this.target;
                // The listener comes from listenerRef and may be gone; when it is null, no tracker
                // is updated.
                NetworkTypeListener listener = (NetworkTypeListener) dispatch.listenerRef.get();
                if (listener != null) {
                    // The network type is read once and then applied under the owner's lock.
                    // Listener kind 0 owns a BandwidthTracker, and any other kind owns a
                    // BandwidthEstimateTracker.
                    int networkType = dispatch.networkTypeSource.getNetworkType();
                    int listenerKind = listener.kind;
                    Object owner = listener.owner;
                    switch (listenerKind) {
                        case 0: {
                            BandwidthTracker tracker = (BandwidthTracker) owner;
                            synchronized (tracker) {
                                int currentType = tracker.networkType;
                                // A tracker that already has a non-zero type keeps it unless
                                // resetOnNetworkTypeChange is set. An unchanged type with cached
                                // network info is also left alone.
                                if (currentType != 0 && !tracker.resetOnNetworkTypeChange) {
                                    break;
                                }
                                if (currentType == networkType && tracker.cachedNetworkInfo != null) {
                                    break;
                                }
                                // The new type is stored before the reset check, so types 0, 1 and
                                // 8 are recorded but trigger no reset.
                                tracker.networkType = networkType;
                                if (networkType != 1 && networkType != 0 && networkType != 8) {
                                    if (tracker.cachedNetworkInfo == null) {
                                        // Network info is looked up only while cachedNetworkInfo
                                        // is null, and is then kept.
                                        tracker.cachedNetworkInfo = NetworkUtil.lookupNetworkInfo(tracker.context);
                                    }
                                    tracker.bitrateEstimate = tracker.initialBitrateFor(networkType);
                                    long elapsedRealtime = SystemClock.elapsedRealtime();
                                    int elapsedMs;
                                    // Elapsed time counts only while streams are open; with
                                    // streamCount 0 it is reported as 0.
                                    if (tracker.streamCount > 0) {
                                        elapsedMs = (int) (elapsedRealtime - tracker.sampleStartTimeMs);
                                    } else {
                                        elapsedMs = 0;
                                    }
                                    long bytesTransferred = tracker.sampleBytesTransferred;
                                    long estimate = tracker.bitrateEstimate;
                                    // A sample is reported only if something changed. For example,
                                    // with elapsedMs 0, no bytes and an estimate equal to
                                    // lastReportedBitrate, no event is sent.
                                    if (elapsedMs != 0 || bytesTransferred != 0L || estimate != tracker.lastReportedBitrate) {
                                        tracker.lastReportedBitrate = estimate;
                                        tracker.eventDispatcher.notifyBandwidthSample(elapsedMs, bytesTransferred, estimate);
                                    }
                                    // The sample restarts at now, every byte and time total is
                                    // zeroed, and the percentile window is emptied, so later
                                    // estimates do not draw on samples from the previous network.
                                    tracker.sampleStartTimeMs = elapsedRealtime;
                                    tracker.sampleBytesTransferred = 0L;
                                    tracker.totalBytesTransferred = 0L;
                                    tracker.totalElapsedTimeMs = 0L;
                                    PercentileWindow window = tracker.percentileWindow;
                                    window.samples.clear();
                                    window.sortOrder = -1;
                                    window.nextSampleIndex = 0;
                                    window.totalWeight = 0;
                                }
                                break;
                            }
                        }
                        default: {
                            BandwidthEstimateTracker tracker = (BandwidthEstimateTracker) owner;
                            synchronized (tracker) {
                                int currentType = tracker.networkType;
                                if (currentType != 0 && !tracker.resetOnNetworkTypeChange) {
                                    break;
                                }
                                if (currentType == networkType && tracker.cachedNetworkInfo != null) {
                                    break;
                                }
                                tracker.networkType = networkType;
                                if (networkType != 1 && networkType != 0 && networkType != 8) {
                                    if (tracker.cachedNetworkInfo == null) {
                                        tracker.cachedNetworkInfo = NetworkUtil.lookupNetworkInfo(tracker.context);
                                    }
                                    // Instead of reporting a sample, this tracker pushes the new
                                    // initial estimate into its estimator, clears the sampler's
                                    // window and sets resetPending.
                                    long estimate = tracker.bitrateEstimate = tracker.initialBitrateFor(networkType);
                                    tracker.estimator.setInitialEstimate(estimate);
                                    BandwidthSampler sampler = tracker.sampler;
                                    PercentileWindow window = sampler.window;
                                    window.samples.clear();
                                    window.sortOrder = -1;
                                    window.nextSampleIndex = 0;
                                    window.totalWeight = 0;
                                    sampler.resetPending = true;
                                }
                                break;
                            }
                        }
                    }
                }
                return;
            }
            case 13: {
                NoteHinterDrawable.a((NoteHinterDrawable) this.target);
                return;
            }
            case 14: {
                OldThumbnailView view = (OldThumbnailView) this.target;
                ImageView.ScaleType[] scaleTypes = OldThumbnailView.SCALE_TYPES;
                int width = view.getResources().getDimensionPixelSize(R.dimen.thumbnail_width);
                int height = view.getResources().getDimensionPixelSize(R.dimen.thumbnail_height);
                int[] size = new int[2];
                // Example with a width dimen of 100 and a height dimen of 150: a square-thumbnail
                // document gets 150x150, or 100x100 when sizeMode is 3. Otherwise an image view
                // that is taller than wide, or square, asks for 100x150, and a wider one asks for
                // 150x100.
                if (DocumentFormats.usesSquareThumbnail(view.document)) {
                    if (view.sizeMode != 3) {
                        width = height;
                    }
                    size[0] = width;
                    size[1] = width;
                } else if (view.imageView.getHeight() >= view.imageView.getWidth()) {
                    size[0] = width;
                    size[1] = height;
                } else {
                    size[0] = height;
                    size[1] = width;
                }
                int cropNorth;
                // Articles replace the requested height with the article dimen, align to the top
                // and ask for a north-cropped image. Other documents ask for a stretched one and
                // use FIT_XY only when fitXy is set.
                if (view.document.isArticle()) {
                    size[1] = view.getResources().getDimensionPixelSize(R.dimen.article_thumbnail_height);
                    view.imageView.setScaleType(ImageView.ScaleType.FIT_START);
                    cropNorth = 1;
                } else {
                    if (view.fitXy) {
                        view.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    }
                    cropNorth = 0;
                }
                Document document = view.document;
                HashMap typeRegistry = ThumbnailTypes.registry;
                // The thumbnail type string depends only on whether the document is a song, an
                // audiobook or anything else.
                String type = document.isSong() ? "song_mobile" : document.isAudioBook() ? "audiobook_square" : "word_document";
                ImageView imageView = view.imageView;
                String thumbnailType;
                ThumbnailRequest request = new ThumbnailRequest(view.document.getServerId(), size[0], size[1],
                        cropNorth != 0 ? CropMode.CROPPED_NORTH : CropMode.STRETCHED, thumbnailType = type);
                boolean fadeIn = view.fadeIn;
                // Success is handled by a ViewResultHandler of kind 1 and failure by an
                // IndexedCallback of kind 4, both bound to this view; the last task argument is
                // null.
                ViewResultHandler onLoaded = new ViewResultHandler(view, 1);
                IndexedCallback onFailed = new IndexedCallback(4, view);
                ThumbnailLoader.load(new ThumbnailLoadTask(imageView, request, thumbnailType, fadeIn, onLoaded, onFailed, null));
                return;
            }
            case 15: {
                Iterator iterator = ((List) this.target).iterator();
                // Each Function0 in the list runs in iteration order on the calling thread, and
                // one that throws stops the rest.
                while (iterator.hasNext()) {
                    ((Function0) iterator.next()).invoke();
                }
                return;
            }
            case 16: {
                PDFViewFragment fragment = (PDFViewFragment) this.target;
                // Progress is zeroed in three places (reading progress, progress bar and
                // currentProgress) before the saved progress is overwritten with 0.0 and 0.
                fragment.setReadingProgress(0.0F, false);
                fragment.updateProgressBar(0.0F);
                fragment.currentProgress = 0.0F;
                ReadingProgressManager progressManager = fragment.readingProgressManager;
                LogHelper.debug("ReadingProgressManager", "resetting reading progress");
                progressManager.saveProgress(0.0, 0);
                return;
            }
            case 17: {
                PdfDocumentCheckpointer.i((PdfDocumentCheckpointer) this.target);
                return;
            }
            case 18: {
                PdfScrollableThumbnailBar.a((PdfScrollableThumbnailBar) this.target);
                return;
            }
            case 19: {
                PdfStaticThumbnailBar.d((PdfStaticThumbnailBar) this.target);
                return;
            }
            case 20: {
                ((AnimationRepeatState) this.target).remainingRepeats--;
                return;
            }
            case 21: {
                PlayerControlView view = (PlayerControlView) this.target;
                float[] speedValues = PlayerControlView.j1;
                view.s();
                return;
            }
            case 22: {
                ((PlayerView) this.target).invalidate();
                return;
            }
            case 23: {
                AppLifecycleTracker tracker = (AppLifecycleTracker) this.target;
                LifecycleEventRegistry registry = tracker.registry;
                // Pause is sent when no activity is resumed, and stop is sent only after a pause
                // was sent and none is started. Example: resumedCount 0 with startedCount 1 sends
                // ON_PAUSE only, while both counts at 0 send ON_PAUSE then ON_STOP in the same
                // run.
                if (tracker.resumedCount == 0) {
                    tracker.pauseSent = true;
                    registry.handleEvent(LifecycleEventType.ON_PAUSE);
                }
                if (tracker.startedCount == 0 && tracker.pauseSent) {
                    registry.handleEvent(LifecycleEventType.ON_STOP);
                    tracker.stopSent = true;
                }
                return;
            }
            case 24: {
                ((DeferredTask) this.target).perform();
                return;
            }
            case 25: {
                RedactionView.e((RedactionView) this.target);
                return;
            }
            case 26: {
                RippleHostView.a((RippleHostView) this.target);
                return;
            }
            case 27: {
                ScreenSessionTracker tracker = (ScreenSessionTracker) this.target;
                if (tracker != null) {
                    tracker.flushPending();
                }
                return;
            }
            case 28: {
                StopEventTask task = (StopEventTask) this.target;
                // A cancelled task does nothing. Otherwise the time is read from task.clock once,
                // before the activity is dropped from activeActivities.
                if (!task.cancelled) {
                    long now = ((Number) task.clock.invoke()).longValue();
                    StopEventContext stopContext = task.stopContext;
                    ScreenSessionTracker tracker = (ScreenSessionTracker) stopContext.tracker;
                    tracker.activeActivities.remove((Activity) stopContext.activity);
                    ScreenSession current = tracker.currentScreen;
                    ScreenSession stopped = (ScreenSession) stopContext.screen;
                    // A stop is recorded only if the stopped screen is still the tracker's current
                    // one, so a newer screen is left untouched. Example: a start timestamp of 1000
                    // and a now of 4500 give a duration of 3500 ms.
                    if (current == stopped) {
                        long duration = now - stopped.startEvent().timestampMs;
                        TrackerConfig config = tracker.config;
                        boolean finishing = stopContext.finishing;
                        EventSink sink = EventSinks.find(((TrackerSettings) config.settings).key);
                        ScreenEventSink screenSink;
                        // Only a sink found for the settings key that is a ScreenEventSink records
                        // the event. Without one the event is dropped, but currentScreen is
                        // cleared either way.
                        if (sink instanceof ScreenEventSink) {
                            screenSink = (ScreenEventSink) sink;
                        } else {
                            screenSink = null;
                        }
                        if (screenSink != null) {
                            screenSink.record(new ScreenStopEvent(stopped, duration, finishing));
                        }
                        tracker.currentScreen = null;
                    }
                }
                return;
            }
            default: {
                S8.a((S8) this.target);
                return;
            }
        }
    }
}
