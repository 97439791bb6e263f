/*
 * Routes many listener and callback interfaces to one stored target, casting the target to
 * whatever type each path expects, so a mismatched tag and target fails with ClassCastException.
 * Methods that serve one purpose ignore the tag. accept, apply, onResult, execute, deliver and
 * onComplete switch on the tag, and any tag without its own case falls to the default branch.
 */
package unnamed;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.pspdfkit.annotations.measurements.MeasurementValueConfiguration;
import com.pspdfkit.annotations.stamps.StampPickerItem;
import com.pspdfkit.internal.Ub;
import com.pspdfkit.internal.Y;
import com.pspdfkit.internal.Z3;
import com.pspdfkit.internal.ui.views.ValueSliderView;
import com.pspdfkit.ui.editor.UnitSelectionEditText;
import com.pspdfkit.ui.inspector.views.MeasurementValueConfigurationPickerListener;
import com.solvirel.api.models.UserAccountInfo;
import com.solvirel.app.bookpage.actions.SubscribeAction;
import com.solvirel.app.discover_modules.top_charts.TopChartsFragment;
import com.solvirel.app.features.DevSettings;
import com.solvirel.app.ui.SplashActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ScheduledFuture;

import org.joda.time.DateTimeUtils;

public final class SwitchingDelegate implements Marker, Checkable3, SplitStrategy, Consumer2, LifecycleHook, StateObserver, ResultCallback, ValueCallback, CriticalSection, TaskContinuation, OnPillChangeListener, Handle, EventSink, ScreenHoldCondition, ValueFunction, InsetsListener, UnitSelectionEditText.UnitSelectionListener, OnCompleteListener, MeasurementValueConfigurationPickerListener
{
    public final int tag;
    public final Object target;

    public SwitchingDelegate(final int tag, final Object target) {
        this.tag = tag;
        this.target = target;
    }

    /**
     * The UserManager is not stored. Tag 20 has no case in onResult, so results from this
     * constructor take the default account-info path.
     */
    public SwitchingDelegate(final UserManager userManager, final AccountInfoCallback target) {
        this.tag = 20;
        this.target = target;
    }

    @Override
    public void onItemsLoaded(final List groups) {
        TopChartsFragment.onChartsLoaded((TopChartsFragment)this.target, groups);
    }

    @Override
    public void accept(final Object o) {
        // Tags 7, 6 and 3 have their own cases; any other tag invokes the target as a
        // LambdaDispatcher.
        final int tag = this.tag;
        final Object target = this.target;
        switch (tag) {
            default: {
                ((LambdaDispatcher)target).invoke(o);
                return;
            }
            case 7: {
                ((CueConsumer)target).onCues((TimedCues)o);
                return;
            }
            case 6: {
                final CueTrack track = (CueTrack)target;
                final TimedCues cues = (TimedCues)o;
                // Tag 6 wraps the cues with their duration into an entry keyed by start time, and
                // queues it before deciding whether to emit it.
                final CueEntry entry = new CueEntry(cues.startTime, ThumbnailShapeUtils.wrap(cues.cues, cues.duration));
                track.pending.add(entry);
                final long n = track.cutoffTime;
                // The entry is emitted at once when cutoffTime holds the sentinel value or the
                // cues end at or after the cutoff. For example, with a cutoff of 5000 an end of
                // 4000 only queues the entry, while an end of 6000 also emits it.
                if (n == -9223372036854775807L || cues.endTime >= n) {
                    track.emit(entry);
                }
                return;
            }
            case 3: {
                StampPickerItem.b((StampPickerItem)target, (Bitmap)o);
                return;
            }
        }
    }

    @Override
    public void onStatus(final int n, final String s) {
        // Null text does nothing. Otherwise two coroutines are launched in the view model's scope:
        // a TextUpdateTask with the text, and a ShareTextJob with the text and the status value n.
        final TextViewModel viewModel = (TextViewModel)this.target;
        if (s != null) {
            CoroutineLauncher.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), null, null, new TextUpdateTask(viewModel, s, null, 6), 3);
            CoroutineLauncher.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), null, null, new ShareTextJob(viewModel, s, n, null), 3);
        }
    }

    @Override
    public Iterator iterator(final TextSplitter splitter, final CharSequence charSequence) {
        // Builds a SplitIterator that uses the target as the character predicate for splitting the
        // sequence.
        return new SplitIterator(splitter, charSequence, (CharPredicate)this.target, 0);
    }

    @Override
    public boolean shouldHold() {
        // The hold lasts for as long as SplashActivity.isNotReady returns true for the target.
        return SplashActivity.isNotReady((SplashActivity)this.target);
    }

    @Override
    public Object apply(final Object o) {
        // Tag 15 casts the invocation result to ConsumerFactory, tag 14 runs a handler and returns
        // null, and tag 5 applies a subscription. Any other tag returns the target's invocation
        // result as is.
        switch (this.tag) {
            default: {
                return ((Invocable)this.target).invoke(o);
            }
            case 15: {
                return (ConsumerFactory)((Invocable)this.target).invoke(o);
            }
            case 14: {
                ((TransactionResultHandler)this.target).invoke(o);
                return null;
            }
            case 5: {
                return SubscribeAction.applySubscription((DispatchLambda)this.target, o);
            }
        }
    }

    @Override
    public void onResult(final Object o) {
        // Tag 13 passes the result to a transaction handler, tag 0 passes it to the splash session
        // callback, and any other tag takes the account-info path.
        final int tag = this.tag;
        final Object target = this.target;
        switch (tag) {
            default: {
                final AccountInfoCallback callback = (AccountInfoCallback)target;
                final UserAccountInfo userAccountInfo = (UserAccountInfo)o;
                // Non-null info with no plans skips the callback and the timestamp; it logs a
                // fatal message only when the dev flag is on. Null info or info with plans falls
                // to the else branch.
                if (userAccountInfo != null && userAccountInfo.getPlans() == null) {
                    if (DevSettings.Features.INSTANCE.getApiCrashIfNoEligiblePlans().isOn()) {
                        LogHelper.fatal("UserManager", "no eligible plans available for callback");
                    }
                }
                else {
                    // The time comes from Joda's DateTimeUtils, so any Joda time override applies
                    // here too. apply() writes the preference asynchronously before the callback
                    // runs.
                    PreferencesHelper.getPreferences("solvirel_preferences").edit().putLong("account_info_update_ts", DateTimeUtils.currentTimeMillis()).apply();
                    callback.onAccountInfo(userAccountInfo);
                }
                return;
            }
            case 13: {
                ((TransactionResultHandler)target).invoke(o);
                return;
            }
            case 0: {
                SplashActivity.invokeSessionCallback((SessionHandler)target, o);
                return;
            }
        }
    }

    @Override
    public Object execute() {
        // Tag 18 clears dropped-event state, and any other tag uploads every context loaded from
        // the holder's event store through the holder's third element.
        switch (this.tag) {
            default: {
                final SurveyHolder holder = (SurveyHolder)this.target;
                for (final EventContext context : (Iterable<EventContext>)((EventStore)holder.second).loadContexts(new SwitchDispatcher(29))) {
                    ((HeroViewHolder)holder.third).upload(context, 1, false);
                }
                return null;
            }
            case 18: {
                final EventStore store = (EventStore)((StoreOwner)this.target).store;
                final SQLiteDatabase database = store.getDatabase();
                // Both statements run in one transaction. If either one throws, endTransaction
                // rolls back, because the transaction was never marked successful.
                database.beginTransaction();
                try {
                    database.compileStatement("DELETE FROM log_event_dropped").execute();
                    // The clock's time is concatenated into the SQL text as a number, not bound as
                    // a parameter.
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.getTime()).execute();
                    database.setTransactionSuccessful();
                }
                finally {
                    database.endTransaction();
                }
                return null;
            }
        }
    }

    /**
     * Scales by the screen density: 8 at a density of 2.5 gives 20.
     */
    public float toPixels(final float n) {
        return ((ContextHolder)this.target).screen.getDensity() * n;
    }

    /**
     * Counts the latch down whatever the task's outcome, so a waiting thread is released after
     * failure as well as success.
     */
    @Override
    public Object then(final Task task) {
        ((CountDownLatch)this.target).countDown();
        return null;
    }

    @Override
    public void onEvent(final long n, final EventPayload payload) {
        // Passes the long argument and the payload, together with the tracker's state, to
        // ColorUtils.record.
        ColorUtils.record(n, payload, ((EventTracker)this.target).state);
    }

    @Override
    public void deliver(final Object o) {
        // Tag 17 hands a Map to Ub.e; any other tag hands a Uri to Z3.e.
        final int tag = this.tag;
        final Object target = this.target;
        switch (tag) {
            default: {
                Z3.e((Z3)target, (Uri)o);
                return;
            }
            case 17: {
                Ub.e((Ub)target, (Map)o);
                return;
            }
        }
    }

    @Override
    public void onComplete(final Task task) {
        // Tag 25 completes the relay with null, and tag 24 hands the intent to
        // CryptoUtils.handleIntent. Any other tag cancels the scheduled future without
        // interrupting it if it is already running.
        final int tag = this.tag;
        final Object target = this.target;
        switch (tag) {
            default: {
                ((ScheduledFuture)target).cancel(false);
                return;
            }
            case 25: {
                ((TaskRelay)target).completion.complete(null);
                return;
            }
            case 24: {
                CryptoUtils.handleIntent((Intent)target);
                return;
            }
        }
    }

    @Override
    public void onConfigurationPicked(final MeasurementValueConfiguration measurementValueConfiguration) {
        Y.r((Y)this.target, measurementValueConfiguration);
    }

    @Override
    public void onValueSet(final UnitSelectionEditText unitSelectionEditText, final int n) {
        ValueSliderView.b((ValueSliderView)this.target, unitSelectionEditText, n);
    }

    @Override
    public InsetsSnapshot onApplyWindowInsets(final View view, final InsetsSnapshot snapshot) {
        final androidx.core.view.insets.a controller = (androidx.core.view.insets.a)this.target;
        final ArrayList entries = controller.b;
        final InsetsImpl impl = snapshot.impl;
        // Each value is the InsetValues.max of the insets for masks 519 and 64. The first value
        // respects visibility and the second ignores it.
        final InsetValues insets = InsetValues.max(impl.getInsets(519), impl.getInsets(64));
        final InsetValues ignoringVisibility = InsetValues.max(impl.getInsetsIgnoringVisibility(519), impl.getInsetsIgnoringVisibility(64));
        // Entries are refreshed only when either computed value differs from the controller's c or
        // d. Those fields are replaced first, so an identical later dispatch does nothing.
        if (!insets.equals(controller.c) || !ignoringVisibility.equals(controller.d)) {
            controller.c = insets;
            controller.d = ignoringVisibility;
            // Entries are walked from last to first, and each receives both values before its
            // refresh. The snapshot is returned unchanged.
            for (int i = entries.size() - 1; i >= 0; --i) {
                final ProtectionEntry entry = (ProtectionEntry)entries.get(i);
                entry.insets = insets;
                entry.insetsIgnoringVisibility = ignoringVisibility;
                entry.refresh();
            }
        }
        return snapshot;
    }
}
