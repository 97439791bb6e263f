/*
 * Implements many two-argument callbacks in one class: the int `kind` picks a branch in `invoke`,
 * and `captured` is the object that branch works on, cast to the type that branch needs. Several
 * branches react to a changed set and a marker. They take a lock, scan an open-addressed table
 * stored as an `elements` array plus a `metadata` long array, and then signal callbacks or
 * continuations outside the lock. The remaining branches run Compose content, launch coroutines,
 * forward results to fragments or compute packed layout values. Each branch casts `first` and
 * `second` to its own types, so a wrong pairing of kind and arguments fails with a
 * ClassCastException.
 */
package unnamed;

import android.app.RemoteAction;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.textclassifier.TextClassification;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.Recomposer;
import androidx.compose.runtime.snapshots.SnapshotStateObserver;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;

import com.pspdfkit.annotations.Annotation;
import com.solvirel.app.ui.SolvirelActionBarActivity;
import com.solvirel.presentation.account.PaymentWebViewFragment;
import com.solvirel.presentation.account.UpdatePaymentWebViewFragment;
import com.solvirel.presentation.account.subscription_plans.SubscriptionPlanListFragment;
import com.solvirel.presentation.search.SearchWebViewFragment;

import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CaseLambda implements Function2 {
    /**
     * Selects the branch in `invoke`: 0 to 24 have their own case, and any other value reaches the
     * default branch.
     */
    public final int kind;
    /**
     * The receiver for the chosen branch; each case casts it to a different type, so it must match
     * `kind`.
     */
    public final Object captured;

    public CaseLambda(int kind, Object captured) {
        this.kind = kind;
        this.captured = captured;
    }

    /**
     * The stored kind comes from `extra`; the `kind` argument of this overload is not used.
     */
    public CaseLambda(Object captured, int kind, int extra) {
        this.kind = extra;
        this.captured = captured;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        int kind = this.kind;
        // `callback` and `result` are shared by several branches: they are set while a lock is
        // held and used after it is released.
        ViewCallback2 callback = null;
        Object result = null;
        // `z` stays false, so the later `cond ? true : z` expressions have the same value as
        // `cond` alone.
        boolean z = false;
        switch (kind) {
            case 0:
                {
                    // Runs under `controller.lock`. It calls `dispatch` once for every live key in
                    // `drawState`, then sends Unit to every pending ViewCallback2, then empties
                    // the pending list.
                    EventQueueController controller = (EventQueueController) this.captured;
                    Set set = (Set) first;
                    Marker marker = (Marker) second;
                    synchronized (controller.lock) {
                        IntObjectMap drawState = controller.drawState;
                        DispatchLambda3 dispatch = new DispatchLambda3(11, set, controller);
                        Dispatchers.checkArity(1, dispatch);
                        Object[] keys = drawState.elements;
                        long[] metas = drawState.metadata;
                        // Each metadata long covers eight one-byte slots, and `(i1 << 3) + i3` is
                        // the matching element index. Groups that fail the mask test are skipped
                        // without checking their slots.
                        int last = metas.length - 2;
                        if (last >= 0) {
                            int i1 = 0;
                            while (true) {
                                long l = metas[i1];
                                if ((~l << 7 & l & 0x8080808080808080L) != -9187201950435737472L) {
                                    // Gives 8 slots for every group before the last and 7 for the
                                    // last one. For example, with last = 2: i1 = 0 gives ~(-2) >>>
                                    // 31 = 0, so 8 slots; i1 = 2 gives ~0 >>> 31 = 1, so 7 slots.
                                    int i2 = 8 - (~(i1 - last) >>> 31);
                                    for (int i3 = 0; i3 < i2; i3++) {
                                        // A slot byte below 128 marks an occupied entry; the shift
                                        // by 8 moves to the next slot's byte.
                                        if ((l & 0xffL) < 128L) {
                                            dispatch.invoke(keys[(i1 << 3) + i3]);
                                        }
                                        l >>= 8;
                                    }
                                    // A group that scanned fewer than 8 slots is the final one, so
                                    // the scan stops there.
                                    if (i2 != 8) {
                                        break;
                                    }
                                }
                                if (i1 == last) {
                                    break;
                                }
                                i1++;
                            }
                        }
                        EventList pendingEvents = controller.dispatcher;
                        Object[] events = pendingEvents.elements;
                        long[] eventMetas = pendingEvents.metadata;
                        int i1 = eventMetas.length - 2;
                        if (i1 >= 0) {
                            int i2 = 0;
                            while (true) {
                                long l = eventMetas[i2];
                                if ((~l << 7 & l & 0x8080808080808080L) != -9187201950435737472L) {
                                    int i3 = 8 - (~(i2 - i1) >>> 31);
                                    for (int i4 = 0; i4 < i3; i4++) {
                                        if ((l & 0xffL) < 128L) {
                                            ((ViewCallback2) events[(i2 << 3) + i4]).send(Unit.INSTANCE);
                                        }
                                        l >>= 8;
                                    }
                                    if (i3 != 8) {
                                        break;
                                    }
                                }
                                if (i2 == i1) {
                                    break;
                                }
                                i2++;
                            }
                        }
                        // Clearing only after every callback has been sent means each pending
                        // callback is signalled exactly once per notification, and later
                        // notifications start with an empty list.
                        controller.dispatcher.clear();
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    // Stores a comment text under its id and then notifies the optional listener;
                    // a null listener skips the notification.
                    ObservableStore store = (ObservableStore) this.captured;
                    Long key = (Long) first;
                    // `getClass()` is used as a null check: a null key, value or store throws
                    // NullPointerException before the map is changed.
                    key.getClass();
                    String value = (String) second;
                    value.getClass();
                    store.getClass();
                    store.comments.put(key, value);
                    TaskRunner runner = store.listener;
                    if (runner != null) {
                        runner.invoke();
                    }
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    ContentHolder holder = (ContentHolder) this.captured;
                    Composer composer = (Composer) first;
                    ((Integer) second).getClass();
                    // Renders the holder's content again with the changed flags derived from 9.
                    ContentViews.Content(holder, composer, ComposeUtils2.updateChangedFlags(9));
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    PaymentWebViewFragment fragment = (PaymentWebViewFragment) this.captured;
                    Integer integer = (Integer) first;
                    String message = (String) second;
                    PaymentWebViewModel value = (PaymentWebViewModel) fragment.viewModel.getValue();
                    // Starts a coroutine on the payment view model that carries the message and
                    // the integer code. The lambda is built with 5, and the launch call receives
                    // 31.
                    CoroutineHelper.launch(value, null, null, null, null, null, new PaymentUpdateLambda(value, message, integer, null, 5), 31);
                    return Unit.INSTANCE;
                }
            case 4:
                {
                    ComposableBox box = (ComposableBox) this.captured;
                    Composer composer = (Composer) first;
                    int intValue = (Integer) second;
                    // `composer.p` decides whether to emit content or skip. For example, `second`
                    // = 2 passes p(0, false), and `second` = 3 passes p(1, true). When p returns
                    // false, only `composer.H()` runs.
                    if (composer.p(intValue & 1, (intValue & 3) != 2)) {
                        Modifiers modifiers = Modifiers.EMPTY;
                        ((LocalsHolder) composer.O(LocalsHolderKt.LOCAL_HOLDER)).getClass();
                        // Bottom padding of 32 and no other padding.
                        Modifier modifier = ViewUtils.paddingEachDefault(modifiers, 0.0F, 0.0F, 0.0F, 32.0F, 7);
                        MeasurePolicy policy = BoxPolicies.measurePolicy(IntState.DEFAULT, false);
                        int hashCode = Long.hashCode(composer.l());
                        DensityValue densityValue = composer.n();
                        Modifier modifier1 = DiffCalculator.materializeModifier(composer, modifier);
                        ComposeNodeConstants.COMPANION.getClass();
                        ComposeSlotKey slotKey = LayoutNode.constructor;
                        // A null result from `composer.i()` ends composition: `invalidApplier` is
                        // called and a null throw follows.
                        if (composer.i() == null) {
                            ViewUtils.invalidApplier();
                            throw null;
                        }
                        composer.E();
                        // When `composer.f()` is true, the node is created with the slot key;
                        // otherwise `composer.o()` runs. The setters below then apply in both
                        // cases.
                        if (composer.f()) {
                            composer.F(slotKey);
                        } else {
                            composer.o();
                        }
                        // The setters run in a fixed sequence: measure policy, composition locals,
                        // composite key hash, reuse reconcile, then modifier. After that the child
                        // content is emitted, and `composer.u()` closes the node.
                        DurationSpec.set(composer, policy, LayoutNode.setMeasurePolicy);
                        DurationSpec.set(composer, densityValue, LayoutNode.setCompositionLocals);
                        DurationSpec.set(composer, hashCode, LayoutNode.setCompositeKeyHash);
                        DurationSpec.reconcile(composer, LayoutNode.applyOnReuse);
                        DurationSpec.set(composer, modifier1, LayoutNode.setModifier);
                        ContentWrapper.Content(ModifierExt.fill(modifiers, 3), box, composer, 54, 0);
                        composer.u();
                    } else {
                        composer.H();
                    }
                    return Unit.INSTANCE;
                }
            case 5:
                {
                    // Collects changed objects into `recomposer.h` while holding `recomposer.c`.
                    // This happens only while the state compares at or above Idle; in a lower
                    // state the set is ignored and nothing is resumed.
                    Recomposer recomposer = (Recomposer) this.captured;
                    Set set = (Set) first;
                    Marker marker = (Marker) second;
                    synchronized (recomposer.c) {
                        if (((RecomposerState) recomposer.u.getValue()).compareTo(RecomposerState.Idle) >= 0) {
                            EventList changed = recomposer.h;
                            // Fast path: a ScatterSetWrapper's backing table is scanned directly,
                            // using the same slot walk as case 0, instead of going through an
                            // iterator.
                            if (set instanceof ScatterSetWrapper) {
                                EventList source = ((ScatterSetWrapper) set).delegate;
                                Object[] items = source.elements;
                                long[] metas = source.metadata;
                                int last = metas.length - 2;
                                if (last >= 0) {
                                    int i1 = 0;
                                    while (true) {
                                        long l = metas[i1];
                                        if ((~l << 7 & l & 0x8080808080808080L) != -9187201950435737472L) {
                                            int i2 = 8 - (~(i1 - last) >>> 31);
                                            for (int i3 = 0; i3 < i2; i3++) {
                                                if ((l & 0xffL) < 128L) {
                                                    Object item = items[(i1 << 3) + i3];
                                                    // A FlagHolder is recorded only if it has flag 1;
                                                    // any other object is always recorded. The iterator
                                                    // path below applies the same filter.
                                                    if (!(item instanceof FlagHolder) || ((FlagHolder) item).hasFlag(1)) {
                                                        changed.add(item);
                                                    }
                                                }
                                                l >>= 8;
                                            }
                                            if (i2 != 8) {
                                                break;
                                            }
                                        }
                                        if (i1 == last) {
                                            break;
                                        }
                                        i1++;
                                    }
                                }
                            } else {
                                for (Object item : set) {
                                    if (item instanceof FlagHolder && !((FlagHolder) item).hasFlag(1)) {
                                        continue;
                                    }
                                    changed.add(item);
                                }
                            }
                            // `recomposer.x()` may return a continuation to resume. It is captured
                            // inside the lock but resumed only after the lock is released, so
                            // resumed code does not run while `recomposer.c` is held.
                            result = recomposer.x();
                        }
                    }
                    if (result != null) {
                        ResultCompanion companion = Results.COMPANION;
                        Unit unit = Unit.INSTANCE;
                        ((ResumableContinuation) result).resumeWith(unit);
                    }
                    return Unit.INSTANCE;
                }
            case 6:
                {
                    // Folds over a coroutine context: `first` is the running count, and `second`
                    // is the element being checked against the collector's own context.
                    ScopedCollector collector = (ScopedCollector) this.captured;
                    int intValue = (Integer) first;
                    CoroutineContext.Element element = (CoroutineContext.Element) second;
                    CoroutineContext.Key key = element.getKey();
                    CoroutineContext.Element element1 = collector.context.get(key);
                    if (key == BenchmarkTracker.KEY) {
                        JobElement expected = (JobElement) element1;
                        JobElement current = (JobElement) element;
                        // Walks up the parent chain of the emitting job. The walk stops at the
                        // collector's own job, at the first element that is not a JobWrapper, or
                        // at a wrapper without a parent handle, which leaves null.
                        while (current != null) {
                            if (current == expected || !(current instanceof JobWrapper)) {
                                result = current;
                                break;
                            }
                            ChildJob handle = ((JobWrapper) current).getParentHandle();
                            if (handle != null) {
                                current = handle.getParent();
                                continue;
                            }
                            current = null;
                        }
                        // If the walk did not reach the expected job, the emission came from
                        // another coroutine and is rejected. With a null expected job, only a
                        // chain that ends in null passes.
                        if (result != expected) {
                            String s = ("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of "
                                    + result + ", expected child of " + expected
                                    + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'")
                                    .toString();
                            throw new IllegalStateException(s);
                        }
                        // A matching job element adds 1 only when the collector has a job; a null
                        // expected job leaves the count unchanged.
                        if (expected != null) {
                            intValue++;
                        }
                    } else if (element != element1) {
                        // Any other key whose element differs forces the count to
                        // Integer.MIN_VALUE; an identical element adds 1. For example, the count 2
                        // becomes 3 on a match.
                        intValue = Integer.MIN_VALUE;
                    } else {
                        intValue++;
                    }
                    return intValue;
                }
            case 7:
                {
                    SolvirelActionBarActivity activity = (SolvirelActionBarActivity) this.captured;
                    String first1 = (String) first;
                    String second1 = (String) second;
                    SolvirelNavigator navigator = SolvirelActionBarActivity.Companion;
                    // Only the first string is null-checked; the second is forwarded as it is and
                    // may be null.
                    first1.getClass();
                    activity.onScreenshotDetected(first1, second1);
                    return Unit.INSTANCE;
                }
            case 8:
                {
                    ScrollFeature feature = (ScrollFeature) this.captured;
                    float floatValue = (Float) first;
                    float floatValue1 = (Float) second;
                    CoroutineLauncher.launch(feature.getCoroutineScope(), null, null, new ScrollLambda(feature, floatValue, floatValue1, null), 3);
                    // Returns TRUE as soon as the scroll coroutine is launched, before the scroll
                    // has run.
                    return Boolean.TRUE;
                }
            case 9:
                return SearchWebViewFragment.onWebViewResult((SearchWebViewFragment) this.captured, (Integer) first, (Boolean) second);
            case 10:
                {
                    AnchorHolder holder = (AnchorHolder) this.captured;
                    ComposeStateChangeScope scope = (ComposeStateChangeScope) first;
                    OffsetUtil offset = (OffsetUtil) second;
                    // Consumes the change and then records the new offset in the holder.
                    scope.consume();
                    holder.value = offset.value;
                    return Unit.INSTANCE;
                }
            case 11:
                {
                    BorderHolder holder = (BorderHolder) this.captured;
                    Composer composer = (Composer) first;
                    int intValue = (Integer) second;
                    if (composer.p(intValue & 1, (intValue & 3) != 2)) {
                        boolean primary = holder.primary;
                        boolean secondary = holder.secondary;
                        BorderParams params = new BorderParams(primary, secondary);
                        // The ViewModelInitializer is rebuilt and stored in the composer slot only
                        // when the holder changed or the slot is still empty; otherwise the
                        // remembered instance is reused.
                        boolean changed = composer.C(holder);
                        Object value = composer.A();
                        if (changed || value == ComposerEmptyValue.EMPTY) {
                            value = new ViewModelInitializer(28, holder);
                            composer.r(value);
                        }
                        DocumentOpener.Content(params, (Function1) value, composer, 0);
                    } else {
                        composer.H();
                    }
                    return Unit.INSTANCE;
                }
            case 12:
                {
                    SingleSubscriptionFlowManager manager = (SingleSubscriptionFlowManager) this.captured;
                    Set set = (Set) first;
                    Marker marker = (Marker) second;
                    // Under `manager.lock`, decides whether the changed set touches the manager's
                    // keys. The callback is sent only after the lock is released.
                    synchronized (manager.lock) {
                        EventList e = manager.keySet;
                        // Without a key table, the decision is made by `CollectionsKt.J` over the
                        // set and `manager.keys`.
                        if (e == null) {
                            if (CollectionsKt.J((Iterable) set, manager.keys)) {
                                callback = manager.callback;
                                result = callback;
                            }
                        } else {
                            Object[] keys = e.elements;
                            long[] metas = e.metadata;
                            int last = metas.length - 2;
                            if (last >= 0) {
                                int i1 = 0;
                                search: while (true) {
                                    long l = metas[i1];
                                    if ((~l << 7 & l & 0x8080808080808080L) != -9187201950435737472L) {
                                        int i2 = 8 - (~(i1 - last) >>> 31);
                                        for (int i3 = 0; i3 < i2; i3++) {
                                            // Stops at the first occupied key found in the changed
                                            // set; one match is enough to fire the callback.
                                            if ((l & 0xffL) < 128L && set.contains(keys[(i1 << 3) + i3])) {
                                                callback = manager.callback;
                                                result = callback;
                                                break search;
                                            }
                                            l >>= 8;
                                        }
                                        if (i2 != 8) {
                                            break;
                                        }
                                    }
                                    if (i1 == last) {
                                        break;
                                    }
                                    i1++;
                                }
                            }
                        }
                    }
                    if (result != null) {
                        // The callback fires once per notification, however many keys matched.
                        callback.send(Unit.INSTANCE);
                    }
                    return Unit.INSTANCE;
                }
            case 13:
                {
                    // Same steps as case 1, applied to a SingleChoiceQuestionState: store the
                    // comment, then notify the optional listener.
                    SingleChoiceQuestionState state = (SingleChoiceQuestionState) this.captured;
                    Long key = (Long) first;
                    key.getClass();
                    String value = (String) second;
                    value.getClass();
                    state.getClass();
                    state.comments.put(key, value);
                    TaskRunner runner = state.listener;
                    if (runner != null) {
                        runner.invoke();
                    }
                    return Unit.INSTANCE;
                }
            case 14:
                {
                    ActionHolder holder = (ActionHolder) this.captured;
                    Composer composer = (Composer) first;
                    int intValue = (Integer) second;
                    if (composer.p(intValue & 1, (intValue & 3) != 2 ? true : z)) {
                        holder.getClass();
                        ActionType type = ActionType.DEFAULT;
                        ComposeUtils2.ActionButton(null, null, new ActionLabel("Action", type, null, false, false, false, 124), holder.onClick, composer, 0, 3);
                    } else {
                        composer.H();
                    }
                    return Unit.INSTANCE;
                }
            case 15:
                {
                    CloseHolder holder = (CloseHolder) this.captured;
                    Composer composer = (Composer) first;
                    int intValue = (Integer) second;
                    if (composer.p(intValue & 1, (intValue & 3) != 2 ? true : z)) {
                        CloseIcon icon = CloseIcon.DEFAULT;
                        TcfStringCodec.IconButton(null, null,
                                new IconParams(icon, com.solvirel.app.reader0.docs.R.drawable.close_16, null, null, false, 60), holder.onClose,
                                composer, 0, 3);
                    } else {
                        composer.H();
                    }
                    return Unit.INSTANCE;
                }
            case 16:
                {
                    // Adds the changed set to `observer.b` with a lock-free compare-and-set loop.
                    // Empty slot: store the set itself. One set stored: store a list of both. A
                    // list stored: store a new list with the set appended.
                    SnapshotStateObserver observer = (SnapshotStateObserver) this.captured;
                    Set set = (Set) first;
                    Marker marker = (Marker) second;
                    AtomicReference ref = observer.b;
                    retry: while (true) {
                        Object old = ref.get();
                        Collection collection;
                        if (old == null) {
                            collection = (Collection) set;
                        } else if (old instanceof Set) {
                            // For example, if set A is pending and B arrives, the reference
                            // becomes [A, B].
                            collection = kotlin.collections.CollectionsKt.listOf(new Set[]{(Set) old, set});
                        } else {
                            // Any other stored type is reported through `ComposerKt.b` and ends in
                            // `unreachable`.
                            if (!(old instanceof List)) {
                                ComposerKt.b("Unexpected notification");
                                SuspendHelper.unreachable();
                                return result;
                            }
                            collection = CollectionsKt.f0((Collection) old, kotlin.collections.a.c(set));
                        }
                        // The CAS is retried while the reference still holds `old`. If another
                        // thread stored something else, control returns to `retry`, so the merge
                        // is recomputed from the new value and no change is lost.
                        while (!ref.compareAndSet(old, collection)) {
                            if (ref.get() != old) {
                                continue retry;
                            }
                        }
                        // The ThunkTask is scheduled through `observer.a` only when `observer.b()`
                        // returns true.
                        if (observer.b()) {
                            observer.a.invoke(new ThunkTask(29, observer));
                        }
                        result = Unit.INSTANCE;
                        return result;
                    }
                }
            case 17:
                return SubscriptionPlanListFragment.onBottomSheetResult((SubscriptionPlanListFragment) this.captured, (String) first, (Bundle) second);
            case 18:
                {
                    TextClassification classification = (TextClassification) this.captured;
                    Composer composer = (Composer) first;
                    ((Integer) second).getClass();
                    // The label is read inside a replace group so the group stays balanced with
                    // the `composer.L()` call that follows. A null label becomes the string
                    // "null".
                    composer.startReplaceGroup(950061013);
                    String label = String.valueOf(classification.getLabel());
                    composer.L();
                    return label;
                }
            case 19:
                {
                    RemoteAction action = (RemoteAction) this.captured;
                    Composer composer = (Composer) first;
                    ((Integer) second).getClass();
                    composer.startReplaceGroup(-1376593684);
                    // Like case 18, but it returns the remote action's title, read inside its own
                    // replace group.
                    String title = action.getTitle().toString();
                    composer.L();
                    return title;
                }
            case 20:
                {
                    SelectionState2 selection = (SelectionState2) this.captured;
                    Composer composer = (Composer) first;
                    ((Integer) second).getClass();
                    selection.Content(composer, ComposeUtils2.updateChangedFlags(1));
                    return Unit.INSTANCE;
                }
            case 21:
                return UpdatePaymentWebViewFragment.onPaymentResult((UpdatePaymentWebViewFragment) this.captured, (Integer) first, (String) second);
            case 22:
                {
                    SizeFunction size = (SizeFunction) this.captured;
                    SheetLayoutInfo info = (SheetLayoutInfo) first;
                    LayoutScope scope = (LayoutScope) second;
                    // Computes the aligned position from the high 32 bits of `packedValue` and
                    // stores it in the high half of the result. For example, align returning 5
                    // gives 5L << 32.
                    long l = (long) size.align(0, (int) (info.packedValue >> 32), scope) << 32;
                    return new ColorValue(l);
                }
            case 23:
                {
                    SizeFunction2 size = (SizeFunction2) this.captured;
                    SheetLayoutInfo info = (SheetLayoutInfo) first;
                    LayoutScope scope = (LayoutScope) second;
                    // Uses the low 32 bits. The `& 0xffffffffL` mask keeps a negative int from
                    // sign-extending; for example, -1 becomes 0xffffffffL and not -1L.
                    long l = size.align(0, (int) (info.packedValue & 0xffffffffL)) & 0xffffffffL;
                    return new ColorValue(l);
                }
            case 24:
                {
                    SizeFunction3 size = (SizeFunction3) this.captured;
                    SheetLayoutInfo info = (SheetLayoutInfo) first;
                    LayoutScope scope = (LayoutScope) second;
                    // Aligns the whole packed long at once and wraps the result as it is.
                    long offset = size.align(0L, info.packedValue, scope);
                    return new ColorValue(offset);
                }
            default:
                // Any kind above 24 passes the captured point and both annotations to a library
                // function.
                return com.pspdfkit.internal.i0.e((PointF) this.captured, (Annotation) first, (Annotation) second);
        }
    }
}
