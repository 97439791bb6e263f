/*
 * Turns up to three operands plus a kind code into a no-argument function, so one class can stand
 * for many deferred actions. invoke switches on kind, casts the operands to the types that branch
 * expects and runs it. Some branches only forward to library methods. Others carry the logic
 * inline: counter bookkeeping, resolving bring-into-view requests, swapping and restoring composer
 * state, network-callback cleanup, worker progress and named-work updates. Every throwable leaves
 * unwrapped through rethrow.
 */
package unnamed;

import android.content.Context;
import android.graphics.PointF;
import android.net.ConnectivityManager;

import androidx.compose.runtime.composer.gapbuffer.GapAnchor;
import androidx.compose.runtime.composer.gapbuffer.SlotWriter;
import androidx.compose.runtime.composer.gapbuffer.changelist.OperationErrorContext;
import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.node.NodeCoordinator;
import androidx.work.impl.WorkDatabase;

import com.pspdfkit.annotations.actions.AnnotationTriggerEvent;
import com.pspdfkit.forms.FormElement;
import com.pspdfkit.internal.L1;
import com.pspdfkit.internal.Lf;
import com.pspdfkit.internal.M4;
import com.pspdfkit.internal.T3;
import com.pspdfkit.internal.Ze;
import com.pspdfkit.ui.fonts.Font;
import com.pspdfkit.ui.toolbar.popup.PopupToolbarMenuItem;

import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.IntRange;

import okhttp3.Address;
import okhttp3.CertificatePinner;
import okhttp3.Handshake;
import okhttp3.internal.connection.ConnectPlan;

public final class MultiTaskFunction implements Function0 {
    public final int kind;
    public final Object operand1;
    public final Object operand2;
    public final Object operand3;

    /**
     * Operands are stored in order; their runtime types must match the casts of the branch that
     * kind selects, or invoke fails with ClassCastException.
     */
    public MultiTaskFunction(Object operand1, Object operand2, Object operand3, int kind) {
        this.kind = kind;
        this.operand1 = operand1;
        this.operand2 = operand2;
        this.operand3 = operand3;
    }

    /**
     * Fixes kind at 6, the branch that swaps the composer's locals and group state.
     */
    public MultiTaskFunction(SlotComposer owner, LocalScope newLocals, GroupContext newGlobals, InitialState initState) {
        this.kind = 6;
        this.operand1 = owner;
        this.operand2 = newLocals;
        this.operand3 = newGlobals;
    }

    @Override
    public final Object invoke() {
        // Any Throwable from a branch, checked or not, reaches the catch below and is rethrown as
        // is, without wrapping.
        try {
            int kind = this.kind;
            // Both start null; branches that find nothing to return hand back this null.
            Integer groupOffset = null;
            Object result = null;
            switch (kind) {
                case 0:
                    {
                        Releasable owner = (Releasable) this.operand1;
                        HighlightManager manager = (HighlightManager) this.operand2;
                        GenerationToken token = (GenerationToken) this.operand3;
                        owner.release();
                        AtomicInteger counter = (StateCounter) manager.counter;
                        int generation = token.generation;
                        int current;
                        // decrement only while bits 27-30 still hold the same generation
                        do {
                            // The compareAndSet loop retries whenever another thread changes the
                            // counter between the read and the write. When the generation bits no
                            // longer match the token, it writes the same value back, so a stale
                            // token leaves the count alone. Example: with generation 2, a counter
                            // of (2 << 27) | 5 becomes (2 << 27) | 4, while (3 << 27) | 5 stays
                            // unchanged.
                            current = counter.get();
                        } while (!counter.compareAndSet(current, (current >>> 27 & 0xf) == generation ? current - 1 : current));
                        return Unit.INSTANCE;
                    }
                case 1:
                    {
                        ViewRequestNode node = (ViewRequestNode) this.operand1;
                        // computeBounds yields the area to bring into view or null; with null
                        // nothing below runs and null is returned.
                        Rect rect = ViewRequestNode.computeBounds(node, (NodeCoordinator) this.operand2, (BoundsSource) this.operand3);
                        if (rect != null) {
                            ScrollResponder responder = node.responder;
                            // A viewport size still equal to -1L counts as not yet placed, and
                            // fail is called with that message before the offset is computed.
                            if (IntSizes.sameSize(responder.viewportSize, -1L)) {
                                StateChecks.fail("Expected BringIntoViewRequester to not be used before parents are placed.");
                            }
                            // the xor flips the sign of both packed offset components
                            result = rect.i(responder.computeScrollOffset(rect, responder.containerSize(), 0L) ^ 0x8000000080000000L);
                        }
                        return result;
                    }
                case 2:
                    // Kinds 2 and 3 pass the operands straight to static methods of
                    // CertificatePinner and ConnectPlan.
                    return CertificatePinner.a((CertificatePinner) this.operand1, (List) this.operand2, (String) this.operand3);
                case 3:
                    return ConnectPlan.a((CertificatePinner) this.operand1, (Handshake) this.operand2, (Address) this.operand3);
                case 4:
                    {
                        ScrollResponder responder = (ScrollResponder) this.operand1;
                        ScrollTarget target = (ScrollTarget) this.operand2;
                        ScrollSpec spec = (ScrollSpec) this.operand3;
                        // Requests are taken from the last index downward. Each one whose bounds
                        // are null or already fully visible is removed and its continuation
                        // resumed with Unit. The loop stops at the first request whose bounds lie
                        // out of view, or when the queue is empty, so requests below that one stay
                        // pending.
                        RequestQueue requests = responder.requests;
                        while (true) {
                            ItemVector vector = (ItemVector) requests.vector;
                            int size = vector.size;
                            if (size == 0) {
                                break;
                            }
                            if (size == 0) {
                                VectorErrors.throwEmpty("MutableVector is empty.");
                                return result;
                            }
                            size--;
                            Rect rect = (Rect) ((BringRequest) vector.content[size]).bounds.invoke();
                            if (rect == null ? false : !ScrollResponder.isVisible(responder, rect, 0L, 0L, 3)) {
                                break;
                            }
                            ItemVector current = (ItemVector) requests.vector;
                            // The element removed is the same last element just inspected, read
                            // again from requests.vector.
                            ResumableTask continuation = ((BringRequest) current.removeAt(current.size - 1)).continuation;
                            Unit unit = Unit.INSTANCE;
                            ResultCompanion companion = ResultHolder.COMPANION;
                            continuation.resumeWith(unit);
                        }
                        // While focus is tracked, tracking stops once the focused bounds are
                        // visible; null bounds leave the flag set.
                        if (responder.trackingFocus) {
                            Rect rect = (Rect) responder.focusedBounds.invoke();
                            if (rect != null && ScrollResponder.isVisible(responder, rect, 0L, 0L, 3)) {
                                responder.trackingFocus = false;
                            }
                        }
                        // The destination is computed only after the trimming above, so requests
                        // resumed here are already gone from the queue.
                        target.destination = ScrollResponder.computeTarget(responder, spec, 0L);
                        result = Unit.INSTANCE;
                        return result;
                    }
                case 5:
                    {
                        MessageFormatter formatter = (MessageFormatter) this.operand1;
                        String format = (String) this.operand2;
                        Object[] args = (Object[]) this.operand3;
                        // The formatter's prefix field is cast to String and passed with the
                        // format and its arguments.
                        return MessageFormatter.format((String) formatter.prefix, format, args);
                    }
                case 6:
                    {
                        SlotComposer composer = (SlotComposer) this.operand1;
                        LocalScope newLocals = (LocalScope) this.operand2;
                        GroupContext newGlobals = (GroupContext) this.operand3;
                        ReaderState reader = composer.readerState;
                        LocalScope savedLocals = reader.locals;
                        GroupContext savedContext;
                        int[] savedIndexes;
                        ChangeBuffer savedChanges;
                        Throwable failure;
                        Throwable outerFailure;
                        // The labeled block and nested try statements act as layered finally
                        // blocks, so state is put back in reverse order before a throwable leaves:
                        // reader.reading first, then groupContext, groupIndexes and
                        // pendingChanges, and reader.locals last. A failure while the composer
                        // fields are still being saved restores only reader.locals.
                        restore: {
                            boolean wasReading;
                            try {
                                reader.locals = newLocals;
                                savedContext = composer.groupContext;
                                savedIndexes = composer.groupIndexes;
                                savedChanges = composer.pendingChanges;
                                // Nulled only after their old values are held in the saved locals,
                                // which the restore step writes back.
                                composer.groupIndexes = null;
                                composer.pendingChanges = null;
                                try {
                                    composer.groupContext = newGlobals;
                                    wasReading = reader.reading;
                                } catch (Throwable caught) {
                                    failure = caught;
                                    break restore;
                                }
                            } catch (Throwable caught) {
                                outerFailure = caught;
                                reader.locals = savedLocals;
                                throw outerFailure;
                            }
                            try {
                                reader.reading = false;
                                throw null;
                            } catch (Throwable caught) {
                                try {
                                    reader.reading = wasReading;
                                    throw caught;
                                } catch (Throwable rethrown) {
                                    failure = rethrown;
                                }
                            }
                        }
                        try {
                            composer.groupContext = savedContext;
                            composer.groupIndexes = savedIndexes;
                            composer.pendingChanges = savedChanges;
                            throw failure;
                        } catch (Throwable caught) {
                            outerFailure = caught;
                        }
                        reader.locals = savedLocals;
                        throw outerFailure;
                    }
                case 7:
                    {
                        CallbackRegistration registration = (CallbackRegistration) this.operand1;
                        ConnectivityManager connectivityManager = (ConnectivityManager) this.operand2;
                        ConstraintNetworkCallback callback = (ConstraintNetworkCallback) this.operand3;
                        // Only a registration whose flag is set reaches unregisterNetworkCallback;
                        // the flag itself is not cleared here, so each call with it set
                        // unregisters again.
                        if (registration.registered) {
                            WorkLog.get().debug(NetworkConstraintLogs.TAG, "NetworkRequestConstraintController unregister callback");
                            connectivityManager.unregisterNetworkCallback(callback);
                        }
                        return Unit.INSTANCE;
                    }
                case 8:
                    // Forwards all three operands unchanged to the static method of L1.
                    return L1.e((L1) this.operand1, (com.pspdfkit.internal.nb) this.operand2, (Ze) this.operand3);
                case 9:
                    {
                        ValueHolder holder = (ValueHolder) this.operand1;
                        ListController controller = (ListController) this.operand2;
                        ItemScope scope = (ItemScope) this.operand3;
                        ItemProvider value = (ItemProvider) holder.getValue();
                        // The visible range is read at this moment and bound with the current
                        // provider, so a later scroll does not change this ItemContent's binding.
                        ActionBinding binding = new ActionBinding((IntRange) controller.layoutState.visibleRange.getValue(), value);
                        return new ItemContent(controller, value, scope, binding);
                    }
                case 10:
                    return M4.c((M4) this.operand1, (FormElement) this.operand2, (AnnotationTriggerEvent) this.operand3);
                case 11:
                    {
                        BottomSheetConfig config = (BottomSheetConfig) this.operand1;
                        CoroutineScopeOwner coroutineScopeOwner = (CoroutineScopeOwner) this.operand2;
                        BottomSheetConfig targetConfig = (BottomSheetConfig) this.operand3;
                        // The sheet's confirmValueChange callback is asked about Expanded, and
                        // only on approval is a coroutine launched with targetConfig. TRUE is
                        // returned whether the change is approved or not.
                        if ((Boolean) ((Function1) config.sheetState.confirmValueChange).invoke(BottomSheetValue.Expanded)) {
                            CoroutineLauncher.launch(coroutineScopeOwner, null, null, new SuspendAction(targetConfig, null, 6), 3);
                        }
                        return Boolean.TRUE;
                    }
                case 12:
                    {
                        GapAnchor anchor = (GapAnchor) this.operand1;
                        SlotWriter slotWriter = (SlotWriter) this.operand2;
                        OperationErrorContext context = (OperationErrorContext) this.operand3;
                        // With a null anchor, Q is skipped and the trace is built from the writer
                        // as it stands.
                        if (anchor != null) {
                            slotWriter.Q(anchor);
                        }
                        List frames = CacheLockHolder.buildTrace(slotWriter, null, slotWriter.r(), null);
                        TraceFrame lastFrame = (TraceFrame) CollectionsKt.Y(frames);
                        // groupOffset stays null when frames has no last element; result mirrors
                        // it so the check below can tell whether an offset was found.
                        if (lastFrame != null) {
                            groupOffset = lastFrame.groupOffset;
                            result = groupOffset;
                        }
                        List operationFrames = context.n(groupOffset);
                        // With an offset and at least one operation frame, a new frame holding the
                        // first frame's key and sourceInfo but the found groupOffset is combined
                        // with remaining. Otherwise the operation frames are used as context.n
                        // returned them.
                        if (result != null && !operationFrames.isEmpty()) {
                            TraceFrame firstFrame = (TraceFrame) CollectionsKt.O(operationFrames);
                            List remaining = CollectionsKt.K(1, operationFrames);
                            int key = firstFrame.key;
                            SourceInfo sourceInfo = firstFrame.sourceInfo;
                            operationFrames = CollectionsKt.f0(kotlin.collections.a.c(new TraceFrame(key, sourceInfo, groupOffset)), remaining);
                        }
                        return new TraceResult(CollectionsKt.f0(frames, operationFrames), context.N());
                    }
                case 13:
                    {
                        ItemList itemList = (ItemList) this.operand1;
                        ListEntry entry = (ListEntry) this.operand2;
                        Function1 onAction = (Function1) this.operand3;
                        int indexOf = itemList.items.indexOf(entry);
                        // indexOf uses equals and gives the first match. Example: an entry at
                        // position 2 sends SelectAtIndex(2) and then DismissAction; an entry not
                        // in the list sends only DismissAction, so a dismiss is always sent last.
                        if (indexOf != -1) {
                            onAction.invoke(new SelectAtIndex(indexOf));
                        }
                        onAction.invoke(DismissAction.INSTANCE);
                        return Unit.INSTANCE;
                    }
                case 14:
                    return T3.j((Context) this.operand1, (MutableValue) this.operand2, (MutableValue) this.operand3);
                case 15:
                    {
                        FilterViewModel viewModel = (FilterViewModel) this.operand1;
                        VendorInfo vendor = (VendorInfo) this.operand2;
                        MutableValue expanded = (MutableValue) this.operand3;
                        // Toggles the expanded flag and records the vendor as the filter, whether
                        // or not it differs from the current one.
                        expanded.setValue(!(Boolean) expanded.getValue());
                        viewModel.vendorFilter = vendor;
                        return Unit.INSTANCE;
                    }
                case 16:
                    {
                        ProgressUpdater updater = (ProgressUpdater) this.operand1;
                        UUID id = (UUID) this.operand2;
                        WorkData data = (WorkData) this.operand3;
                        String workSpecId = id.toString();
                        WorkLog log = WorkLog.get();
                        String tag = ProgressUpdater.TAG;
                        log.debug(tag, "Updating progress for " + id + " (" + data + ")");
                        WorkDatabase database = updater.workDatabase;
                        // b() is called before the lookup and f() on both the normal and the
                        // failure path; p() runs only when the try body completes, so a failure
                        // skips it.
                        database.b();
                        try {
                            WorkSpecRecord workSpec = database.w().getWorkSpec(workSpecId);
                            // A missing spec throws IllegalStateException, which the catch below
                            // logs and rethrows after f().
                            if (workSpec == null) {
                                throw new IllegalStateException("Calls to setProgressAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
                            }
                            // Progress is stored only for RUNNING work; any other state logs a
                            // warning, stores nothing and still returns null.
                            if (workSpec.state == WorkState.RUNNING) {
                                ProgressEntry entry = new ProgressEntry(workSpecId, data);
                                ProgressStore store = database.v();
                                RoomCalls.perform(store.database, false, true, new IndexedCallback(10, store, entry));
                            } else {
                                WorkLog.get().warning(tag,
                                        "Ignoring setProgressAsync(...). WorkSpec (" + workSpecId
                                        + ") is not in a RUNNING state.");
                            }
                            database.p();
                        } catch (Throwable e) {
                            try {
                                WorkLog.get().error(e, tag, "Error updating Worker progress");
                                throw e;
                            } finally {
                                database.f();
                            }
                        }
                        database.f();
                        return null;
                    }
                case 17:
                    {
                        WorkController controller = (WorkController) this.operand1;
                        String name = (String) this.operand2;
                        WorkRequestInfo request = (WorkRequestInfo) this.operand3;
                        WorkSpecStore store = controller.workDatabase.w();
                        List idAndStates = store.getIdAndStates(name);
                        // More than one spec under the name is a chain, which this update path
                        // rejects.
                        if (idAndStates.size() <= 1) {
                            IdAndState current = (IdAndState) CollectionsKt.firstOrNull(idAndStates);
                            // No spec under the name yet, so the request is enqueued as new work
                            // with KEEP.
                            if (current == null) {
                                List requests = kotlin.collections.a.c(request);
                                EnqueueHelper.enqueue(new ContinuationChain(controller, name, ExistingPolicy.KEEP, requests, null));
                                result = Unit.INSTANCE;
                            } else {
                                String currentId = current.id;
                                WorkSpecRecord existing = store.getWorkSpec(currentId);
                                if (existing != null) {
                                    // Only periodic work is updated here; a one-time spec under
                                    // the name is rejected.
                                    if (existing.isPeriodic()) {
                                        // A cancelled periodic spec is deleted and the request
                                        // enqueued fresh instead of being updated in place.
                                        if (current.state == WorkState.CANCELLED) {
                                            store.delete(currentId);
                                            List requests = kotlin.collections.a.c(request);
                                            EnqueueHelper.enqueue(new ContinuationChain(controller, name, ExistingPolicy.KEEP, requests, null));
                                            result = Unit.INSTANCE;
                                        } else {
                                            // The request's spec is copied with current.id, and
                                            // the id read back from updated keys every lookup
                                            // below.
                                            WorkSpecRecord updated = WorkSpecRecord.copy(request.workSpec, current.id, null, null, null, 0, 0L, 0, 0, 0L, 0,
                                                    33554430);
                                            WorkProcessor processor = controller.processor;
                                            WorkDatabase workDatabase = controller.workDatabase;
                                            WorkConfig configuration = controller.configuration;
                                            List schedulers = controller.schedulers;
                                            Set tags = request.tags;
                                            String oneTime = "OneTime";
                                            String workSpecId = updated.id;
                                            WorkSpecRecord stored = workDatabase.w().getWorkSpec(workSpecId);
                                            if (stored != null) {
                                                // Finished work is not touched, yet the branch still
                                                // ends with result set to Unit.
                                                if (stored.state.isFinished()) {
                                                    UpdateResult[] results = UpdateResult.values();
                                                } else {
                                                    // XOR is true exactly when one spec is periodic and
                                                    // the other is not. Example: stored periodic and
                                                    // updated one-time gives the message Can't update
                                                    // Periodic Worker to OneTime Worker.
                                                    if (stored.isPeriodic() ^ updated.isPeriodic()) {
                                                        throw new UnsupportedOperationException(BuilderUtil.finish(new StringBuilder("Can't update ")
                                                                .append(stored.isPeriodic() ? "Periodic" : "OneTime")
                                                                .append(" Worker to "), updated.isPeriodic() ? "Periodic" : oneTime,
                                                                " Worker. Update operation must preserve worker's type."));
                                                    }
                                                    boolean running;
                                                    // The worker lookup runs under processor.lock so
                                                    // that running comes from a single consistent check.
                                                    synchronized (processor.lock) {
                                                        if (processor.getWorker(workSpecId) != null) {
                                                            running = true;
                                                        } else {
                                                            running = false;
                                                        }
                                                    }
                                                    // Work that is not running has its entry cancelled
                                                    // in every scheduler before the update and is
                                                    // scheduled again after it. Running work keeps its
                                                    // schedule, and the flag goes to the task.
                                                    if (!running) {
                                                        Iterator iterator = schedulers.iterator();
                                                        while (iterator.hasNext()) {
                                                            ((WorkScheduler) iterator.next()).cancel(workSpecId);
                                                        }
                                                    }
                                                    WorkDatabase database;
                                                    List schedulerList;
                                                    UpdateWorkSpecTask task = new UpdateWorkSpecTask(database = workDatabase, stored, updated, schedulerList = schedulers, workSpecId, tags, running);
                                                    database.o(new IndexedRunnable(9, task));
                                                    if (!running) {
                                                        SchedulerHelper.schedule(configuration, database, schedulerList);
                                                    }
                                                    UpdateResult[] results = UpdateResult.values();
                                                }
                                                result = Unit.INSTANCE;
                                            } else {
                                                MultiModeHandler.throwError(StringConcat.join("Worker with ", workSpecId, " doesn't exist"));
                                            }
                                        }
                                    } else {
                                        ItemConfig.reject("Can't update OneTimeWorker to Periodic Worker. Update operation must preserve worker's type.");
                                    }
                                } else {
                                    MultiModeHandler.throwIllegalState(TextJoin.join("WorkSpec with ", currentId, ", that matches a name \"", name, "\", wasn't found"));
                                }
                            }
                        } else {
                            ItemConfig.reject("Can't apply UPDATE policy to the chains of work.");
                        }
                        return result;
                    }
                case 18:
                    // The remaining kinds pass the operands straight to static methods. Kind 20
                    // passes the menu item last although it is operand1, and every kind above 22
                    // takes the default branch.
                    return com.pspdfkit.internal.b0.A((com.pspdfkit.internal.b0) this.operand1, (FontSelection) this.operand2, (Font) this.operand3);
                case 19:
                    return com.pspdfkit.internal.k3.t((com.pspdfkit.internal.k3) this.operand1, (Function1) this.operand2,
                            (PointF) this.operand3);
                case 20:
                    {
                        PopupToolbarMenuItem menuItem = (PopupToolbarMenuItem) this.operand1;
                        return com.pspdfkit.internal.k3.x((com.pspdfkit.internal.k3) this.operand2, (Lf) this.operand3, menuItem);
                    }
                case 21:
                    return com.pspdfkit.internal.k3.n((com.pspdfkit.internal.c3) this.operand1, (Integer) this.operand2,
                            (Integer) this.operand3);
                case 22:
                    return com.pspdfkit.internal.lc.b((com.pspdfkit.internal.lc) this.operand1, (String) this.operand2,
                            (String) this.operand3);
                default:
                    return com.pspdfkit.internal.z5.c((com.pspdfkit.internal.nb) this.operand1,
                            (com.pspdfkit.internal.z5) this.operand2, (Ze) this.operand3);
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * The cast to T is unchecked because of type erasure, so the original throwable, even a
     * checked one, is thrown unchanged. The RuntimeException return type only lets callers write
     * throw rethrow(th); no value is ever returned.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
