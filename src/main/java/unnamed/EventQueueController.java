/*
 * Collects update records in a list and applies them in order to the shared drawState map when
 * flushPending runs. Each ViewCallback2 gets one cached Function1 wrapper, built on first request
 * and reused. onEvent evicts a callback's entry, queues it and flushes at once. The constructor
 * appends a BottomSheetResultHandler bound to this controller to the SnapshotRegistry list under
 * that registry's lock, and the scheduler wraps the same handler.
 */
package unnamed;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class EventQueueController extends BaseController {

    /**
     * Written only inside synchronized (b) blocks, in flushPending and clearAll.
     */
    public final IntObjectMap drawState;
    /**
     * Holds ColorChange and DelegatingSource records until the next flush; the list itself is not
     * synchronized.
     */
    public final ArrayList pendingEvents;
    public final EventList dispatcher;
    public final IntObjectMap functionCache;
    public final MultiDispatchCallback scheduler;

    public EventQueueController() {
        super(11);
        this.drawState = ThemeUtils.t();
        this.pendingEvents = new ArrayList();
        EventList emptyEvents = EventLists.a;
        EventList dispatcher = new EventList();
        this.dispatcher = dispatcher;
        this.functionCache = new IntObjectMap();
        BottomSheetResultHandler bottomSheetResultHandler = new BottomSheetResultHandler(0, this);
        SnapshotRegistry.e(SnapshotRegistry.a);
        synchronized (SnapshotRegistry.c) {
            // Replaces the registry's list with a new value derived from the old list and this
            // handler, under the same lock.
            SnapshotRegistry.h = CollectionsKt.g0(SnapshotRegistry.h, bottomSheetResultHandler);
        }
        this.scheduler = new MultiDispatchCallback(29, bottomSheetResultHandler);
    }

    @Override
    public final void flushPending() {
        synchronized (b) {
            ArrayList arrayList = this.pendingEvents;
            int size = arrayList.size();
            int i = 0;
            // Walks the list by index, so records are applied in the order they were enqueued.
            while (i < size) {
                final UpdatePolicy updatePolicy = (UpdatePolicy) arrayList.get(i);
                if (updatePolicy instanceof ColorChange) {
                    ThemeUtils.c(this.drawState, ((ColorChange) updatePolicy).a, ((ColorChange) updatePolicy).b);
                } else {
                    if (!(updatePolicy instanceof DelegatingSource)) {
                        // Any other record type throws here; because the clear below is skipped,
                        // every record stays queued, including those already applied.
                        throw new UnexpectedBranchException(0);
                    }
                    ThemeUtils.I(this.drawState, ((DelegatingSource) updatePolicy).a);
                }
                i++;
            }
        }
        // Runs after the lock is released.
        this.pendingEvents.clear();
    }

    @Override
    public final void clearAll() {
        this.scheduler.d();
        this.pendingEvents.clear();
        this.functionCache.a();
        synchronized (b) {
            this.drawState.a();
        }
    }

    @Override
    public final Function1 wrapCallback(ViewCallback2 viewCallback2) {
        IntObjectMap intObjectMap = this.functionCache;
        // A null result means this callback has no wrapper yet; otherwise the cached one is
        // returned, so the same callback keeps getting the same Function1.
        Function1 lambda = (Function1) intObjectMap.g(viewCallback2);
        if (lambda == null) {
            lambda = new DispatchLambda3(10, this, viewCallback2);
            // store the new wrapper in the cache slot for this key
            int slot = intObjectMap.f(viewCallback2);
            if (slot < 0) {
                // A negative result is bitwise-inverted to give the array index, so -4 becomes 3.
                slot ^= 0xffffffff;
            }
            Object[] values = intObjectMap.c;
            Object previous = values[slot];
            intObjectMap.b[slot] = viewCallback2;
            values[slot] = lambda;
        }
        return lambda;
    }

    @Override
    public final void onEvent(ChannelEndpoint channelEndpoint) {
        this.functionCache.k(channelEndpoint);
        // Enqueuing and then flushing means the record is applied before onEvent returns.
        enqueue(channelEndpoint);
        flushPending();
    }

    @Override
    public final void enqueue(ViewCallback2 viewCallback2) {
        // Only queues the record; nothing reaches drawState until flushPending runs.
        DelegatingSource delegatingSource = new DelegatingSource(viewCallback2);
        this.pendingEvents.add(delegatingSource);
    }
}
