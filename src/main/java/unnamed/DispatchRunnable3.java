/*
 * A Runnable that carries one deferred action selected by an integer kind, applied to a target
 * object and one argument. Both objects are stored untyped and cast inside run, so a caller must
 * pair each kind with the target and argument types its branch expects. Most branches hand the
 * pair to a method on the target. A few do more work themselves: applying a filter change,
 * registering a media controller callback, and turning the active connection into a network type
 * code that is pushed to a monitor.
 */
package unnamed;

import android.app.Fragment;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.media.metrics.TrackChangeEvent;
import android.media.session.MediaController;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Parcelable;
import android.os.RemoteException;
import android.telephony.TelephonyManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import com.braintreepayments.api.PopupBridgeWebViewClient;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.material.button.MaterialButton;
import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.internal.L1;
import com.pspdfkit.internal.O4;
import com.pspdfkit.ui.PdfFragment;
import com.pspdfkit.ui.PdfOutlineView;
import com.pspdfkit.ui.inspector.InspectorViewsContainer;
import com.pspdfkit.ui.inspector.PropertyInspector;
import com.solvirel.app.ui.OldThumbnailView;
import com.solvirel.presentation.modules.ModuleListFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

import kotlin.Unit;

public final class DispatchRunnable3 implements Runnable {
    /**
     * Selects the branch in run; every value outside 0–28 goes to the final default branch.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    /**
     * No checks happen here, so a target or argument of the wrong type only fails later, as a
     * ClassCastException when run executes.
     */
    public DispatchRunnable3(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Each branch returns right after its action, so exactly one action runs per call.
        switch (kind) {
            case 0: {
                FilterController controller = (FilterController) target;
                String filter = (String) argument;
                FilterState state = controller.owner.filterState;
                String currentFilter = controller.filter;
                // If the new filter equals the current non-null one, no state changes and no
                // notifications are sent.
                if (currentFilter != null && currentFilter.equals(filter)) {
                    controller.owner.getClass();
                } else if (controller.filter != null || controller.selection != null || filter != null) {
                    // Pending work is cancelled before the new filter is stored and the selection
                    // is cleared, and the query is updated only after both steps.
                    controller.cancelPendingWork();
                    controller.filter = filter;
                    controller.selection = null;
                    controller.owner.getClass();
                    controller.owner.getClass();
                    // A null filter also drops the stored results and clears what is displayed,
                    // before the query update and notification below.
                    if (filter == null) {
                        controller.resultState.getClass();
                        controller.results = null;
                        controller.clearDisplayedResults();
                    }
                    controller.updateQuery();
                    controller.notifyFilterChanged();
                }
                return;
            }
            case 1: {
                JobService service = (JobInfoSchedulerService) target;
                JobParameters params = (JobParameters) argument;
                int i = JobInfoSchedulerService.a;
                // The job is marked finished with needsReschedule set to false.
                service.jobFinished(params, false);
                return;
            }
            case 2:
                L1.c((L1) target, (Annotation) argument);
                return;
            case 3: {
                MaterialButton button = (MaterialButton) target;
                Runnable callback = (Runnable) argument;
                int[] iArr = MaterialButton.K;
                // The callback runs first. Any saved layout params are then restored once and
                // cleared, and w is reset. A layout pass is requested whether or not params were
                // saved.
                callback.run();
                LinearLayout.LayoutParams savedLayoutParams = button.z;
                if (savedLayoutParams != null) {
                    button.setLayoutParams(savedLayoutParams);
                    button.z = null;
                    button.w = -2.14748365E9f;
                }
                button.requestLayout();
                return;
            }
            case 4:
                ((ValueConsumer) target).accept((ConsumedItem) argument);
                return;
            case 5: {
                ListStateHolder stateHolder = (ListStateHolder) target;
                ListBuilder builder = (ListBuilder) argument;
                // Rebuilds the list state from the builder and the holder's options, with 0 as the
                // last argument, and replaces the stored state.
                stateHolder.state.set(stateHolder.buildState(builder, stateHolder.options, 0));
                return;
            }
            case 6: {
                ControllerConnection controllerCompat = (ControllerConnection) target;
                SessionToken token = (SessionToken) argument;
                // The new holder is stored on the connection before the callback is registered, so
                // it is in place even when registration stops early.
                MultiStateHolder holder = new MultiStateHolder(controllerCompat.context, token);
                controllerCompat.controllerHolder = holder;
                ControllerCallback callback = controllerCompat.controllerCallback;
                Handler handler = controllerCompat.playbackThread.handler;
                // Adding to the holder's callback set doubles as a duplicate check: a callback
                // already in the set is only logged, and no handler or binder registration
                // follows.
                if (!((Set) holder.registeredCallbacks).add(callback)) {
                    CoroutineLauncher.logWarning("MediaControllerCompat", "the callback has already been registered");
                    return;
                }
                // With no playback thread handler, a new Handler is made for the calling thread's
                // Looper, which the platform requires to exist.
                if (handler == null) {
                    handler = new Handler();
                }
                callback.setHandler(handler);
                ControllerImpl impl = (ControllerImpl) holder.impl;
                MediaController mediaController = impl.mediaController;
                FrameworkCallback frameworkCallback = callback.frameworkCallback;
                frameworkCallback.getClass();
                mediaController.registerCallback(frameworkCallback, handler);
                // Binder registration happens under the controller's lock, so the binder check,
                // the stub map and the pending list change together.
                synchronized (impl.lock) {
                    SessionBinder binder = impl.token.getSessionBinder();
                    // With a binder, a stub is created, mapped to the callback and registered
                    // remotely, and message 13 is posted only if that succeeds. A RemoteException
                    // or SecurityException is only logged. Without a binder, the callback keeps a
                    // null stub and is queued in pendingCallbacks.
                    if (binder != null) {
                        CallbackStub stub = new CallbackStub(callback);
                        impl.callbackStubs.put(callback, stub);
                        callback.stub = stub;
                        try {
                            ((SessionBinderProxy) binder).registerCallbackStub(stub);
                            callback.postToHandler(13, null);
                        } catch (RemoteException | SecurityException e) {
                            CoroutineLauncher.logError(e, "MediaControllerCompat", "Dead object in registerCallback.");
                        }
                    } else {
                        callback.stub = null;
                        impl.pendingCallbacks.add(callback);
                    }
                }
                return;
            }
            case 7: {
                MediaSessionHost managedLiveData = (MediaSessionHost) target;
                ChangeObserver observer = (ChangeObserver) argument;
                // The observer is called only while the host is not released; after release, the
                // change is silently dropped.
                if (!managedLiveData.released) {
                    observer.onChanged(managedLiveData);
                    return;
                }
                return;
            }
            case 8: {
                PlaybackMetricsCollector playbackMetricsCollector = (PlaybackMetricsCollector) target;
                TrackChangeEvent trackChangeEvent = (TrackChangeEvent) argument;
                // Kinds 8–12 each forward one metrics event object to the collector's playback
                // session, unchanged.
                playbackMetricsCollector.playbackSession.reportTrackChangeEvent(trackChangeEvent);
                return;
            }
            case 9: {
                PlaybackMetricsCollector playbackMetricsCollector2 = (PlaybackMetricsCollector) target;
                NetworkEvent networkEvent = (NetworkEvent) argument;
                playbackMetricsCollector2.playbackSession.reportNetworkEvent(networkEvent);
                return;
            }
            case 10: {
                PlaybackMetricsCollector playbackMetricsCollector3 = (PlaybackMetricsCollector) target;
                PlaybackErrorEvent playbackErrorEvent = (PlaybackErrorEvent) argument;
                playbackMetricsCollector3.playbackSession.reportPlaybackErrorEvent(playbackErrorEvent);
                return;
            }
            case 11: {
                PlaybackMetricsCollector playbackMetricsCollector4 = (PlaybackMetricsCollector) target;
                PlaybackMetrics playbackMetrics = (PlaybackMetrics) argument;
                playbackMetricsCollector4.playbackSession.reportPlaybackMetrics(playbackMetrics);
                return;
            }
            case 12: {
                PlaybackMetricsCollector playbackMetricsCollector5 = (PlaybackMetricsCollector) target;
                PlaybackStateEvent playbackStateEvent = (PlaybackStateEvent) argument;
                playbackMetricsCollector5.playbackSession.reportPlaybackStateEvent(playbackStateEvent);
                return;
            }
            case 13:
                ((ValueConsumer) target).accept((ConsumedResult) argument);
                return;
            case 14: {
                ModuleListFragment moduleListFragment = (ModuleListFragment) target;
                Parcelable parcelable = (Parcelable) argument;
                RecyclerView.LayoutManager mLayoutManager = moduleListFragment.getModuleListView().getLayoutManager();
                // Saved list state is restored only when a layout manager is attached; otherwise
                // the parcelable is discarded.
                if (mLayoutManager != null) {
                    mLayoutManager.onRestoreInstanceState(parcelable);
                    return;
                }
                return;
            }
            case 15:
                NetworkMonitor networkMonitor = (NetworkMonitor) target;
                Context context = (Context) argument;
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                // Registers a receiver of kind 10 wrapping the monitor for connectivity change
                // broadcasts on the given context.
                context.registerReceiver(new AppBroadcastReceiver(10, networkMonitor), intentFilter);
                return;
            case 16: {
                AppBroadcastReceiver appBroadcastReceiver = (AppBroadcastReceiver) target;
                Context context2 = (Context) argument;
                NetworkMonitor networkMonitor2 = (NetworkMonitor) appBroadcastReceiver.target;
                // The network type code stays 0 if there is no ConnectivityManager or if reading
                // the active network throws SecurityException.
                ConnectivityManager connectivityManager = (ConnectivityManager) context2.getSystemService("connectivity");
                int i3 = 0;
                if (connectivityManager != null) {
                    try {
                        NetworkInfo networkInfoActiveNetworkInfo = connectivityManager.getActiveNetworkInfo();
                        // No active network, or one that is not connected, gives code 1.
                        if (networkInfoActiveNetworkInfo == null || !networkInfoActiveNetworkInfo.isConnected()) {
                            i3 = 1;
                        } else {
                            // Platform network types 0, 4 and 5 are mobile variants and are split
                            // further by subtype. Type 1 maps to 2, type 6 to 5, type 9 to 7, and
                            // types 2, 3 and every unlisted type to 8. For example, type 0 with
                            // subtype 13 gives 5.
                            switch (networkInfoActiveNetworkInfo.getType()) {
                                case 0:
                                case 4:
                                case 5:
                                    switch (networkInfoActiveNetworkInfo.getSubtype()) {
                                        case 1:
                                        case 2:
                                            i3 = 3;
                                            break;
                                        case 3:
                                        case 4:
                                        case 5:
                                        case 6:
                                        case 7:
                                        case 8:
                                        case 9:
                                        case 10:
                                        case 11:
                                        case 12:
                                        case 14:
                                        case 15:
                                        case 17:
                                            i3 = 4;
                                            break;
                                        case 13:
                                            i3 = 5;
                                            break;
                                        case 18:
                                            i3 = 2;
                                            break;
                                        case 20:
                                            // Subtype 20 maps to 9 only on API 29 and above; on
                                            // older versions the code stays 0.
                                            if (Build.VERSION.SDK_INT >= 29) {
                                                i3 = 9;
                                                break;
                                            }
                                            break;
                                        // Mobile subtypes not listed above, such as 16 or 19, give
                                        // 6.
                                        default:
                                            i3 = 6;
                                            break;
                                    }
                                    break;
                                case 1:
                                    i3 = 2;
                                    break;
                                case 2:
                                case 3:
                                default:
                                    i3 = 8;
                                    break;
                                case 6:
                                    i3 = 5;
                                    break;
                                case 9:
                                    i3 = 7;
                                    break;
                            }
                        }
                    } catch (SecurityException unused) {
                    }
                }
                // Below API 31, or for any code other than 5, the code is reported directly. Code
                // 5 on API 31+ goes through the telephony branch instead.
                if (Build.VERSION.SDK_INT < 31 || i3 != 5) {
                    networkMonitor2.updateNetworkType(i3);
                    return;
                }
                try {
                    // The callback is registered on the monitor's executor and then unregistered
                    // right away. If any step throws a RuntimeException, code 5 is reported as the
                    // fallback. This includes a null TelephonyManager, which fails the getClass
                    // check.
                    TelephonyManager telephonyManager = (TelephonyManager) context2.getSystemService("phone");
                    telephonyManager.getClass();
                    TelephonyDisplayCallback displayCallback = new TelephonyDisplayCallback(networkMonitor2);
                    telephonyManager.registerTelephonyCallback((Executor) networkMonitor2.executor, displayCallback);
                    telephonyManager.unregisterTelephonyCallback(displayCallback);
                } catch (RuntimeException unused2) {
                    networkMonitor2.updateNetworkType(5);
                }
                return;
            }
            case 17:
                O4.e((O4) target, (Throwable) argument);
                return;
            case 18: {
                ReleaseTask releaseTask = (ReleaseTask) target;
                ResultFuture future = (SettableResultFuture) argument;
                try {
                    // The future completes with null when release returns normally, and with the
                    // thrown Throwable otherwise, so it is always completed either way.
                    releaseTask.resource.release();
                    future.set(null);
                } catch (Throwable th) {
                    future.setException(th);
                }
                return;
            }
            case 19: {
                OldThumbnailView oldThumbnailView = (OldThumbnailView) target;
                ImageView.ScaleType scaleType = (ImageView.ScaleType) argument;
                oldThumbnailView.thumbnailImage.setScaleType(scaleType);
                return;
            }
            case 20:
                ((KeyedSink) target).put((SinkKey) argument, Unit.INSTANCE);
                return;
            case 21: {
                FragmentCallback callback2 = (FragmentCallback) target;
                Fragment buttonText = (Fragment) argument;
                FragmentConsumer dslTextKey = callback2.onFragmentReady;
                AppComponent sdkCore = callback2.sdkCore;
                // The logger is picked before the callback runs. With no SDK core, the NONE
                // handler is used, so the failure path below never needs a null check.
                FileErrorHandler fileErrorHandler = sdkCore != null ? sdkCore.getLogger() : FileErrorHandlers.NONE;
                // onFragmentReady runs first and is not guarded. Only exceptions from the dispatch
                // to the container are caught, and those are logged at level 5 for both the
                // maintainer and telemetry roles.
                dslTextKey.accept(buttonText);
                try {
                    LazyUtils.dispatch(callback2.container, buttonText);
                    return;
                } catch (Exception e2) {
                    StackTraceHolder.log(fileErrorHandler, 5, kotlin.collections.CollectionsKt.listOf(new UserRole[]{UserRole.MAINTAINER, UserRole.TELEMETRY}), LogMessages.callbackFailureMessage, e2, 48);
                    return;
                }
            }
            case 22:
                PdfFragment.g((PdfFragment) target, (List) argument);
                return;
            case 23:
                PdfOutlineView.s((PdfOutlineView) target, (FrameLayout.LayoutParams) argument);
                return;
            case 24:
                PlayerView.a((PlayerView) target, (Bitmap) argument);
                return;
            case 25: {
                PaymentReturnHandler target2 = (PaymentReturnHandler) target;
                String routingID = (String) argument;
                // The argument string is evaluated as JavaScript only while the reference still
                // yields a WebView; otherwise it is dropped.
                WebView webView = (WebView) target2.webViewRef.get();
                if (webView != null) {
                    webView.evaluateJavascript(routingID, null);
                    return;
                }
                return;
            }
            case 26:
                PopupBridgeWebViewClient.a((WebView) target, (String) argument);
                return;
            case 27: {
                ListenerRegistry registry = (ListenerRegistry) target;
                RegistryKey key = (RegistryKey) argument;
                // Listeners are notified while the registry lock is held, each with the key and
                // false, so the list cannot change during iteration.
                synchronized (registry.lock) {
                    for (KeyListener listener : (ArrayList<KeyListener>) registry.listeners) {
                        listener.onKeyUpdated(key, false);
                    }
                }
                return;
            }
            case 28:
                ((EventHandler) target).handle((HandledEvent) argument);
                return;
            default:
                // Reached by kind 29 and by any other unlisted value.
                PropertyInspector.b((PropertyInspector) target, (InspectorViewsContainer) argument);
                return;
        }
    }
}
