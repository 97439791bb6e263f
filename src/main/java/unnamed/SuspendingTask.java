/*
 * One suspending lambda class serves eight unrelated bodies, chosen by resumeLabel: store sync
 * jobs, consent saving, episode and progress sync, a consent flow task, saving an image, network
 * state from a broadcast, tier resolution, and playback duration. No body suspends; each runs to
 * completion. invoke builds a fresh instance through create and runs invokeSuspend on it. The
 * argument fields change type per variant, so the casts in create and invokeSuspend must match the
 * constructor that built the instance.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;

import java.util.ArrayList;
import java.util.Date;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class SuspendingTask extends SuspendLambda implements Function2 {
    public final int resumeLabel;
    /**
     * Receiver for the body: the value passed to create for variants 0, 2, 5 and 7, or an object
     * captured at construction for 1, 3, 4 and 6.
     */
    public Object scope;
    public final Object argument3;
    public final Object argument1;
    public final Object argument2;

    public SuspendingTask(Object first, Object second, Object third, Continuation2 completion, int variant) {
        super(2, completion);
        this.resumeLabel = variant;
        this.argument1 = first;
        this.argument2 = second;
        this.argument3 = third;
    }

    public SuspendingTask(Object scope, String text, Object first, Object second, Continuation2 completion, int variant) {
        super(2, completion);
        this.resumeLabel = variant;
        this.scope = scope;
        this.argument3 = text;
        this.argument1 = first;
        this.argument2 = second;
    }

    public SuspendingTask(CoroutineScopeOwner scope, ConsentViewModel viewModel, SuspendingFlowController controller, MutableState state, Continuation2 completion) {
        super(2, completion);
        this.resumeLabel = 3;
        this.scope = scope;
        this.argument1 = viewModel;
        this.argument2 = controller;
        this.argument3 = state;
    }

    /**
     * The file name goes to argument3 and the mime type to argument2, an order that create and
     * invokeSuspend both keep.
     */
    public SuspendingTask(ItemViewHolder holder, byte[] bytes, String fileName, String mimeType, Continuation2 completion) {
        super(2, completion);
        this.resumeLabel = 4;
        this.scope = holder;
        this.argument1 = bytes;
        this.argument3 = fileName;
        this.argument2 = mimeType;
    }

    /**
     * Copies this instance's arguments into a new task bound to the given completion.
     * Scope-running variants take value as their scope, and the others carry over their captured
     * receiver. Any label above 6 falls into default and is rebuilt with label 7.
     */
    @Override
    public final Continuation2 create(Object value, Continuation2 completion) {
        int variant = this.resumeLabel;
        Object third = this.argument3;
        Object second = this.argument2;
        Object first = this.argument1;
        switch (variant) {
            case 0: {
                SuspendingTask task = new SuspendingTask((CoroutineExceptionHandler)first, (DocumentTracker)second, (String)third, completion, 0);
                task.scope = value;
                return task;
            }
            case 1:
                return new SuspendingTask((ConsentManager2)this.scope, (String)third, (ArrayList)first, (Date)second, completion, 1);
            case 2: {
                SuspendingTask task = new SuspendingTask((EpisodeRepository)first, (EpisodeUpdate)second, (ProgressUpdate)third, completion, 2);
                task.scope = value;
                return task;
            }
            case 3:
                return new SuspendingTask((CoroutineScopeOwner)this.scope, (ConsentViewModel)first, (SuspendingFlowController)second, (MutableState)third, completion);
            case 4:
                return new SuspendingTask((ItemViewHolder)this.scope, (byte[])first, (String)third, (String)second, completion);
            case 5: {
                SuspendingTask task = new SuspendingTask((Intent)first, (NetworkMonitor)second, (BroadcastReceiver.PendingResult)third, completion, 5);
                task.scope = value;
                return task;
            }
            case 6:
                return new SuspendingTask((Context)this.scope, (String)third, (MutableState)first, (MutableState)second, completion, 6);
            default: {
                SuspendingTask task = new SuspendingTask((PlaybackRepository)first, (CollectionBuilder)second, (PlaybackPosition)third, completion, 7);
                task.scope = value;
                return task;
            }
        }
    }

    /**
     * Every branch creates a fresh copy and runs its body once with Unit as the incoming result.
     * Only the default branch casts value to PlaybackEpisode; the others cast it to
     * CoroutineScopeOwner even where create then discards it.
     */
    @Override
    public final Object invoke(Object value, Object completion) {
        switch (this.resumeLabel) {
            case 0:
                return ((SuspendingTask) this.create((CoroutineScopeOwner) value, (Continuation2) completion)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((SuspendingTask) this.create((CoroutineScopeOwner) value, (Continuation2) completion)).invokeSuspend(Unit.INSTANCE);
            case 2:
                return ((SuspendingTask) this.create((CoroutineScopeOwner) value, (Continuation2) completion)).invokeSuspend(Unit.INSTANCE);
            case 3:
                return ((SuspendingTask) this.create((CoroutineScopeOwner) value, (Continuation2) completion)).invokeSuspend(Unit.INSTANCE);
            case 4:
                return ((SuspendingTask) this.create((CoroutineScopeOwner) value, (Continuation2) completion)).invokeSuspend(Unit.INSTANCE);
            case 5:
                return ((SuspendingTask) this.create((CoroutineScopeOwner) value, (Continuation2) completion)).invokeSuspend(Unit.INSTANCE);
            case 6:
                return ((SuspendingTask) this.create((CoroutineScopeOwner) value, (Continuation2) completion)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((SuspendingTask) this.create((PlaybackEpisode) value, (Continuation2) completion)).invokeSuspend(Unit.INSTANCE);
        }
    }

    /**
     * Returns Unit for most variants, the last launch's result for variant 0, and a Boolean for
     * variant 4. throwOnFailure rethrows a failed incoming result before any work is done.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        int variant = this.resumeLabel;
        boolean flag = true;
        Unit unit = null;
        boolean saved = false;
        Object third = this.argument3;
        Object second = this.argument2;
        Object first = this.argument1;
        switch (variant) {
            // Starts nine jobs sharing one handler and tracker: StoreSyncAction with labels 0 to
            // 6, a StoreRefreshAction that also gets the string key, and a StoreCleanupAction.
            case 0: {
                CoroutineScopeOwner scope = (CoroutineScopeOwner) this.scope;
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(result);
                CoroutineExceptionHandler handler = (CoroutineExceptionHandler) first;
                DocumentTracker tracker;
                CoroutineLauncher.launch(scope, handler, (kotlinx.coroutines.CoroutineStart) null, new StoreSyncAction(tracker = (DocumentTracker) second, (Continuation2) null, 0), 2);
                CoroutineLauncher.launch(scope, handler, (kotlinx.coroutines.CoroutineStart) null, new StoreRefreshAction(tracker, (String) third, (Continuation2) null, 13), 2);
                CoroutineLauncher.launch(scope, handler, (kotlinx.coroutines.CoroutineStart) null, new StoreSyncAction(tracker, (Continuation2) null, 1), 2);
                CoroutineLauncher.launch(scope, handler, (kotlinx.coroutines.CoroutineStart) null, new StoreCleanupAction(tracker, (Continuation2) null, 0), 2);
                CoroutineLauncher.launch(scope, handler, (kotlinx.coroutines.CoroutineStart) null, new StoreSyncAction(tracker, (Continuation2) null, 2), 2);
                CoroutineLauncher.launch(scope, handler, (kotlinx.coroutines.CoroutineStart) null, new StoreSyncAction(tracker, (Continuation2) null, 3), 2);
                CoroutineLauncher.launch(scope, handler, (kotlinx.coroutines.CoroutineStart) null, new StoreSyncAction(tracker, (Continuation2) null, 4), 2);
                CoroutineLauncher.launch(scope, handler, (kotlinx.coroutines.CoroutineStart) null, new StoreSyncAction(tracker, (Continuation2) null, 5), 2);
                return CoroutineLauncher.launch(scope, handler, (kotlinx.coroutines.CoroutineStart) null, new StoreSyncAction(tracker, (Continuation2) null, 6), 2);
            }
            // The date is stored as epoch milliseconds, and the key is marked synced only after
            // saveConsent returns without throwing.
            case 1: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(result);
                UnifiedStore storage = ((ConsentManager2) this.scope).storage;
                String key = (String) third;
                storage.saveConsent(key, (ArrayList) first, ((Date) second).getTime());
                storage.markSynced(key);
                return Unit.INSTANCE;
            }
            // Launches episode sync and progress sync as two separate jobs on one repository, both
            // with the UNDISPATCHED start mode.
            case 2: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(result);
                CoroutineScopeOwner scope = (CoroutineScopeOwner) this.scope;
                CoroutineStartMode startMode = CoroutineStartMode.UNDISPATCHED;
                EpisodeRepository repository;
                CoroutineLauncher.launch(scope, (CoroutineExceptionHandler) null, startMode, new EpisodeSyncAction(repository = (EpisodeRepository) first, (EpisodeUpdate) second, (Continuation2) null, 0), 1);
                CoroutineLauncher.launch(scope, (CoroutineExceptionHandler) null, startMode, new ProgressSyncAction(repository, (ProgressUpdate) third, (Continuation2) null, 28), 1);
                return Unit.INSTANCE;
            }
            case 3: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(result);
                CoroutineLauncher.launch((CoroutineScopeOwner) this.scope, (CoroutineExceptionHandler) null, (kotlinx.coroutines.CoroutineStart) null, new CoroutineTask((ConsentViewModel) first, (SuspendingFlowController) second, (MutableState) third, (Continuation2) null, 9), 3);
                return Unit.INSTANCE;
            }
            case 4: {
                String mimeType = (String) second;
                byte[] bytes = (byte[]) first;
                String fileName = (String) third;
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(result);

                try {
                    // On API 29 and above, the boolean from saveImageToMediaStore is used. Below
                    // that, saveImageLegacy returns nothing, so flag keeps its initial true. For
                    // example, on API 28 a completed legacy save returns true, while any exception
                    // is logged and the result stays false.
                    boolean atLeastQ = Build.VERSION.SDK_INT >= 29;
                    ItemViewHolder holder = (ItemViewHolder) this.scope;

                    if (atLeastQ) {
                        flag = ItemViewHolder.saveImageToMediaStore(holder, bytes, fileName, mimeType);
                    } else {
                        ItemViewHolder.saveImageLegacy(holder, bytes, fileName, mimeType);
                    }

                    saved = flag;
                } catch (Exception e) {
                    LogHelper.fatal(e, "ImageRepositoryImpl", "Failed to save image to gallery: " + fileName);
                }

                return saved;
            }
            case 5: {
                BroadcastReceiver.PendingResult pendingResult = (BroadcastReceiver.PendingResult) third;
                NetworkMonitor monitor = (NetworkMonitor) second;
                // Fallback used when there is no active network or no capabilities for it.
                ConnectionType2 connection = monitor.defaultConnection;
                CoroutineScopeOwner scope = (CoroutineScopeOwner) this.scope;
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(result);

                try {
                    Intent intent = (Intent) first;
                    boolean state = intent.getBooleanExtra("state", false);
                    Network activeNetwork = monitor.getConnectivityManager().getActiveNetwork();
                    if (activeNetwork != null) {
                        NetworkCapabilities capabilities = monitor.getConnectivityManager().getNetworkCapabilities(activeNetwork);
                        if (capabilities != null) {
                            // Setting unit records that capabilities were found, so the fallback
                            // below does not apply the state a second time.
                            connection = NetworkMonitor.resolveConnection(monitor, capabilities);
                            unit = Unit.INSTANCE;
                            connection = ConnectionType2.withState(connection, state);
                        }
                    }

                    if (unit == null) {
                        connection = ConnectionType2.withState(connection, state);
                    }

                    HelpUri connectionState = monitor.connectionState;

                    Object previous;
                    // Retries compareAndSet until it succeeds. The previous value is never
                    // compared, so the effect is an unconditional replace that copes with
                    // concurrent writers.
                    do {
                        Object current = connectionState.getValue();
                        previous = current;
                    } while (!connectionState.compareAndSet(previous, connection));
                } finally {
                    // Runs in finally so the broadcast is finished even when a lookup throws,
                    // since a PendingResult must be finished to end the broadcast.
                    pendingResult.finish();
                }

                return Unit.INSTANCE;
            }
            // Only when pending is true does the second state get the tier resolved from the
            // context and key. pending is then cleared, so later runs skip resolution.
            case 6: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(result);
                MutableState pending = (MutableState) first;
                if (((Boolean) pending.getValue()).booleanValue()) {
                    ((MutableState) second).setValue(CatalogTierResolver.resolve((Context) this.scope, (String) third));
                    pending.setValue(false);
                }

                return Unit.INSTANCE;
            }
            default: {
                PlaybackEpisode episode = (PlaybackEpisode) this.scope;
                PlaybackPosition position = (PlaybackPosition) third;
                PlaybackRepository repository = (PlaybackRepository) first;
                CollectionBuilder builder = (CollectionBuilder) second;
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(result);
                DurationSpec duration = episode.duration;
                Long durationMs;
                // Durations are expanded with long arithmetic: 1 h 2 min 3 s gives 3600000 +
                // 120000 + 3000 = 3723000, and 2 min 5 s gives 125000.
                if (duration != null) {
                    if (duration instanceof SecondsDuration) {
                        durationMs = ((SecondsDuration) duration).seconds * 1000L;
                    } else if (duration instanceof MinutesDuration) {
                        MinutesDuration minutesDuration = (MinutesDuration) duration;
                        durationMs = minutesDuration.minutes * 60000L + minutesDuration.seconds * 1000L;
                    } else if (duration instanceof HoursDuration) {
                        HoursDuration hoursDuration = (HoursDuration) duration;
                        durationMs = hoursDuration.hours * 3600000L + hoursDuration.minutes * 60000L + hoursDuration.seconds * 1000L;
                    } else {
                        // UnknownDuration maps to -1, distinct from the null used when the episode
                        // has no duration. Any other subtype reaches Assertions.unreachable, and
                        // the body returns null without updating anything.
                        if (!(duration instanceof UnknownDuration)) {
                            Assertions.unreachable();
                            return unit;
                        }

                        durationMs = -1L;
                    }
                } else {
                    durationMs = null;
                }

                // flag is true only for podcast episodes and is carried into the DurationUpdate.
                if (episode.contentType == ContentType2.PODCAST_EPISODE) {
                    flag = true;
                } else {
                    flag = false;
                }

                repository.durationState.update(durationMs);
                // The sync needs a first load, a position above 0 and a non-null duration, so -1
                // from UnknownDuration still qualifies.
                if (builder.firstLoad && position.positionMs > 0 && durationMs != null) {
                    PlaybackRepository target = (PlaybackRepository) first;
                    CoroutineHelper.launch(target, null, null, null, null, null, new SyncEpisodeAction(target, (Continuation2) null, 3), 31);
                }

                repository = (PlaybackRepository) first;
                // The update is queued on every run, after the duration state has been set,
                // including when the duration is null or -1.
                repository.updateQueue.enqueue(new DurationUpdate((CollectionBuilder) second, (PlaybackPosition) third, durationMs, flag, repository));
                // Clearing firstLoad only after the check above limits the extra sync to the first
                // run.
                if (builder.firstLoad) {
                    builder.firstLoad = false;
                }

                return Unit.INSTANCE;
            }
        }
    }
}
