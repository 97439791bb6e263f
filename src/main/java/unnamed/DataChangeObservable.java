/*
 * Broadcasts data-change events to every registered DataObserver, using the observer list
 * inherited from android.database.Observable. Each dispatch method walks that list from the last
 * registered observer to the first and forwards its arguments unchanged.
 */
package unnamed;

import android.database.Observable;

public final class DataChangeObservable
extends Observable<DataObserver> {
    public final boolean hasObservers() {
        // XOR with true negates isEmpty, so this is true when at least one observer is registered.
        return this.mObservers.isEmpty() ^ true;
    }

    public final void dispatchChanged() {
        // Walking from the end matters when an observer unregisters itself inside its callback.
        // Only entries already visited shift down, so no remaining observer is skipped.
        int index = this.mObservers.size() - 1;
        while (index >= 0) {
            ((DataObserver)this.mObservers.get(index)).onChanged();
            --index;
        }
    }

    public final void dispatchItemRangeChanged(int positionStart, int itemCount) {
        int index = this.mObservers.size() - 1;
        while (index >= 0) {
            ((DataObserver)this.mObservers.get(index)).onItemRangeChanged(positionStart, itemCount);
            --index;
        }
    }

    public final void dispatchItemRangeChangedWithPayload(int positionStart, int itemCount, Object payload) {
        int index = this.mObservers.size() - 1;
        // The payload goes to every observer as is, null included.
        while (index >= 0) {
            ((DataObserver)this.mObservers.get(index)).onItemRangeChangedWithPayload(positionStart, itemCount, payload);
            --index;
        }
    }

    public final void dispatchItemRangeInserted(int positionStart, int itemCount) {
        int index = this.mObservers.size() - 1;
        while (index >= 0) {
            ((DataObserver)this.mObservers.get(index)).onItemRangeInserted(positionStart, itemCount);
            --index;
        }
    }

    public final void dispatchItemRangeRemoved(int positionStart, int itemCount) {
        int index = this.mObservers.size() - 1;
        while (index >= 0) {
            ((DataObserver)this.mObservers.get(index)).onItemRangeRemoved(positionStart, itemCount);
            --index;
        }
    }

    public final void dispatchStateChanged() {
        int index = this.mObservers.size() - 1;
        while (index >= 0) {
            ((DataObserver)this.mObservers.get(index)).onStateChanged();
            --index;
        }
    }
}
