/*
 * Caches the outcome of a single-value source and replays it to each observer, subscribing
 * upstream only once. Observers live in an array inside an AtomicReference, and compare-and-set
 * loops replace the array rather than change it in place. The first subscriber starts the upstream
 * subscription. onSuccess or onError stores the outcome and swaps in TERMINATED, after which new
 * subscribers get the stored value or error at once.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class SingleSubject extends SingleSource implements SingleObserver {
    public static final ObserverEntry[] EMPTY_OBSERVERS = new ObserverEntry[0];
    /**
     * Kept distinct from EMPTY_OBSERVERS, since both are empty: the reference, not the length,
     * tells a finished subject from one with no observers.
     */
    public static final ObserverEntry[] TERMINATED = new ObserverEntry[0];
    public Throwable error;
    public final AtomicReference observers;
    public final SingleSource source;
    /**
     * Counts subscriptions; only the increment from 0 subscribes to source.
     */
    public final AtomicInteger wip;
    public Object value;

    public SingleSubject(SingleSource singleSource) {
        this.source = singleSource;
        this.wip = new AtomicInteger();
        this.observers = new AtomicReference(EMPTY_OBSERVERS);
    }

    @Override
    public final void onError(Throwable th) {
        this.error = th;
        // error is written before TERMINATED is swapped in, so a subscriber that sees TERMINATED
        // also reads the error; entries whose get() is true are skipped.
        for (ObserverEntry observerEntry : (ObserverEntry[]) this.observers.getAndSet(TERMINATED)) {
            if (!observerEntry.get()) {
                observerEntry.downstream.onError(th);
            }
        }
    }

    @Override
    public final void onSubscribe(SubscriptionLike subscriptionLike) {
    }

    @Override
    public final void onSuccess(Object obj) {
        this.value = obj;
        for (ObserverEntry observerEntry : (ObserverEntry[]) this.observers.getAndSet(TERMINATED)) {
            if (!observerEntry.get()) {
                observerEntry.downstream.onSuccess(obj);
            }
        }
    }

    /**
     * Removes an entry by identity using copy-and-swap; it returns without change when the array
     * is empty, is TERMINATED, or lacks the entry.
     */
    public final void removeObserver(ObserverEntry observerEntry) {
        ObserverEntry[] observerEntryArr;
        while (true) {
            AtomicReference atomicReference = this.observers;
            observerEntryArr = (ObserverEntry[]) atomicReference.get();
            int length = observerEntryArr.length;
            if (length != 0) {
                int i = -1;
                for (int i2 = 0; i2 < length; i2++) {
                    if (observerEntryArr[i2] == observerEntry) {
                        i = i2;
                        break;
                    }
                }
                if (i >= 0) {
                    ObserverEntry[] observerEntryArr2;
                    if (length == 1) {
                        observerEntryArr2 = EMPTY_OBSERVERS;
                    } else {
                        ObserverEntry[] obj = new ObserverEntry[(length - 1)];
                        System.arraycopy(observerEntryArr, 0, obj, 0, i);
                        // Example: removing index 1 from a length-3 array copies element 0, then
                        // copies element 2 into slot 1.
                        System.arraycopy(observerEntryArr, i + 1, obj, i, (length - i) - 1);
                        observerEntryArr2 = obj;
                    }
                    // Retries only while the array is unchanged; if another thread replaced it,
                    // the outer loop scans the new array.
                    do {
                        if (atomicReference.compareAndSet(observerEntryArr, observerEntryArr2)) {
                            return;
                        }
                    } while (atomicReference.get() == observerEntryArr);
                    continue;
                }
                return;
            }
            return;
        }
    }

    @Override
    public final void subscribeActual(SingleObserver singleObserver) {
        ObserverEntry observerEntry = new ObserverEntry(singleObserver, this);
        // onSubscribe runs before the entry is added, so a disposal made there is caught by the
        // check after the add.
        singleObserver.onSubscribe(observerEntry);
        boolean compareAndSet;
        do {
            AtomicReference atomicReference = this.observers;
            ObserverEntry[] observerEntryArr = (ObserverEntry[]) atomicReference.get();
            // A null error means success is replayed, and the stored value may itself be null.
            if (observerEntryArr == TERMINATED) {
                Throwable th = this.error;
                if (th != null) {
                    singleObserver.onError(th);
                } else {
                    singleObserver.onSuccess(this.value);
                }
                return;
            }
            ObserverEntry[] observerEntryArr2 = new ObserverEntry[(observerEntryArr.length + 1)];
            System.arraycopy(observerEntryArr, 0, observerEntryArr2, 0, observerEntryArr.length);
            observerEntryArr2[observerEntryArr.length] = observerEntry;
            while (true) {
                if (atomicReference.compareAndSet(observerEntryArr, observerEntryArr2)) {
                    compareAndSet = true;
                    break;
                } else if (atomicReference.get() != observerEntryArr) {
                    compareAndSet = false;
                    break;
                }
            }
        } while (!compareAndSet);
        // The entry was disposed while it was being added, so it is taken back out.
        if (observerEntry.get()) {
            removeObserver(observerEntry);
        }
        // Only the first subscriber subscribes upstream; later ones wait in the array or get the
        // replay.
        if (this.wip.getAndIncrement() == 0) {
            this.source.subscribe(this);
        }
    }
}
