/*
 * Implements the TextFieldHost hooks with five field updaters supplied by the caller. Two hooks
 * write a WaiterNode's next link or thread with lazySet, an ordered write without a full memory
 * fence. The other three compare-and-set a FutureState field: the listener head, a field holding
 * WaiterNode values, or a plain Object field. Each CAS hook loops until it either succeeds or
 * reads a value other than the expected one.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class AtomicUpdaterHelper extends TextFieldHost {
    /**
     * Writes a WaiterNode's thread field; only onTaskUpdate uses it.
     */
    public final AtomicReferenceFieldUpdater threadUpdater;
    public final AtomicReferenceFieldUpdater nextUpdater;
    /**
     * Applied to a FutureState field holding WaiterNode values, in canReplaceRange.
     */
    public final AtomicReferenceFieldUpdater prevUpdater;
    public final AtomicReferenceFieldUpdater headUpdater;
    public final AtomicReferenceFieldUpdater stateUpdater;

    /**
     * Argument order fixes each updater's role: thread, next, prev, head, then state. Each updater
     * must target a field of the type its hook passes, or the calls fail at run time.
     */
    public AtomicUpdaterHelper(
            AtomicReferenceFieldUpdater atomicReferenceFieldUpdater,
            AtomicReferenceFieldUpdater atomicReferenceFieldUpdater2,
            AtomicReferenceFieldUpdater atomicReferenceFieldUpdater3,
            AtomicReferenceFieldUpdater atomicReferenceFieldUpdater4,
            AtomicReferenceFieldUpdater atomicReferenceFieldUpdater5) {
        this.threadUpdater = atomicReferenceFieldUpdater;
        this.nextUpdater = atomicReferenceFieldUpdater2;
        this.prevUpdater = atomicReferenceFieldUpdater3;
        this.headUpdater = atomicReferenceFieldUpdater4;
        this.stateUpdater = atomicReferenceFieldUpdater5;
    }

    @Override // unnamed.TextFieldHost
    public final void onTextChanged(WaiterNode node, WaiterNode next) {
        // lazySet gives no immediate visibility to other threads; later volatile writes or CAS
        // operations publish it.
        this.nextUpdater.lazySet(node, next);
    }

    @Override // unnamed.TextFieldHost
    public final void onTaskUpdate(WaiterNode node, Thread thread) {
        this.threadUpdater.lazySet(node, thread);
    }

    @Override // unnamed.TextFieldHost
    public final boolean canCopyRange(FutureState target, ListenerNode expected, ListenerNode update) {
        // A failed CAS leads to a retry only if the field still reads as the expected value. Once
        // another value is seen the method returns false, so a true result means this call
        // installed the update.
        while (true) {
            AtomicReferenceFieldUpdater updater = this.headUpdater;
            if (updater.compareAndSet(target, expected, update)) {
                return true;
            }
            // For example, if another thread has already replaced the head, the read differs from
            // expected and the method gives up instead of spinning.
            if (updater.get(target) != expected) {
                return false;
            }
        }
    }

    @Override // unnamed.TextFieldHost
    public final boolean canEditRange(FutureState target, Object expected, Object update) {
        // Same retry rule as canCopyRange, applied to the state field with untyped values.
        while (true) {
            AtomicReferenceFieldUpdater updater = this.stateUpdater;
            if (updater.compareAndSet(target, expected, update)) {
                return true;
            }
            if (updater.get(target) != expected) {
                return false;
            }
        }
    }

    @Override // unnamed.TextFieldHost
    public final boolean canReplaceRange(FutureState target, WaiterNode expected, WaiterNode update) {
        // Same retry rule, applied to the FutureState field that holds WaiterNode values.
        while (true) {
            AtomicReferenceFieldUpdater updater = this.prevUpdater;
            if (updater.compareAndSet(target, expected, update)) {
                return true;
            }
            if (updater.get(target) != expected) {
                return false;
            }
        }
    }
}
