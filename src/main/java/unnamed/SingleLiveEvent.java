/*
 * Observable with three behaviours chosen by mode. Modes 0 and 1 keep an AtomicBoolean that
 * setValue raises before publishing, and they wrap each observer in a SingleDeliveryObserver or an
 * ObserverBridge that is given this object. Mode 0 also warns when an observer is added while
 * another is active. Mode 2, also picked by the value constructor, keeps an ordered map from
 * sources to VersionGuardedObserver. Its sources are observed forever while this observable is
 * active and released when it goes inactive.
 */
package unnamed;

import com.zendesk.logger.Logger;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class SingleLiveEvent extends MutableObservable {
    public final Object state;
    public final int mode;

    /**
     * Modes outside 0 to 2 also get an AtomicBoolean, but observe and setValue pass straight
     * through for them.
     */
    public SingleLiveEvent(int mode) {
        super();
        this.mode = mode;
        switch (mode) {
            case 1:
                this.state = new AtomicBoolean(false);
                return;
            case 2:
                this.state = new LinkedEntryMap();
                return;
            default:
                this.state = new AtomicBoolean(false);
        }
    }

    /**
     * Starting with a value always selects mode 2, the source-forwarding form.
     */
    public SingleLiveEvent(Object initialValue) {
        super(initialValue);
        mode = 2;
        state = new LinkedEntryMap();
    }

    @Override
    public void observe(final LifecycleHolder owner, final ValueObserver observer) {
        switch (mode) {
            case 0:
                // A positive activeCount means an observer is already active; the new observer is
                // still registered after the warning.
                if (this.activeCount > 0) {
                    Logger.w("SingleLiveEvent", "Multiple observers registered but only one will be notified of changes.");
                }
                super.observe(owner, new SingleDeliveryObserver(this, observer));
                return;
            case 1: {
                // The getClass calls make a null owner or observer fail here with a
                // NullPointerException.
                owner.getClass();
                observer.getClass();
                super.observe(owner, new ObserverBridge(1, this, observer));
                return;
            }
            default:
                super.observe(owner, observer);
        }
    }

    @Override
    public void setValue(final Object o) {
        switch (mode) {
            case 0:
                ((AtomicBoolean)this.state).set(true);
                super.setValue(o);
                return;
            case 1:
                ((AtomicBoolean)this.state).set(true);
                super.setValue(o);
                return;
            default:
                super.setValue(o);
        }
    }

    @Override
    public void onActive() {
        switch (mode) {
            case 2: {
                // In mode 2, each added source is attached again when this observable becomes
                // active; other modes do nothing.
                Iterator iterator = ((LinkedEntryMap) state).iterator();
                while (true) {
                    LinkedEntryIterator entries = (LinkedEntryIterator) iterator;
                    if (!entries.hasNext()) {
                        return;
                    }
                    VersionGuardedObserver value = (VersionGuardedObserver) ((Map.Entry) entries.next()).getValue();
                    value.source.observeForever(value);
                }
            }
            default:
                return;
        }
    }

    @Override
    public void onInactive() {
        switch (mode) {
            case 2: {
                // Mirrors onActive: each source is detached, so none keep feeding this observable
                // while it is inactive.
                Iterator iterator = ((LinkedEntryMap) state).iterator();
                while (true) {
                    LinkedEntryIterator entries = (LinkedEntryIterator) iterator;
                    if (!entries.hasNext()) {
                        return;
                    }
                    VersionGuardedObserver value = (VersionGuardedObserver) ((Map.Entry) entries.next()).getValue();
                    value.source.removeObserver(value);
                }
            }
            default:
                return;
        }
    }

    /**
     * Registers liveData so its values reach o, and is usable only in mode 2 because other modes
     * hold an AtomicBoolean and the cast fails. Adding the same source again with the same
     * observer does nothing, while a different observer raises an illegal-argument error. A new
     * source is attached at once only if this observable is active; otherwise onActive attaches it
     * later. A null source is only logged.
     */
    public void addSource(final ObservableSource liveData, final ValueObserver o) {
        if (liveData != null) {
            final VersionGuardedObserver versionGuardedObserver = new VersionGuardedObserver(liveData, o);
            final LinkedEntryMap entries = (LinkedEntryMap) state;
            final LinkedEntry existing = entries.getEntry(liveData);
            Object previousValue;
            if (existing != null) {
                previousValue = existing.value;
            } else {
                final LinkedEntry entry = new LinkedEntry(liveData, versionGuardedObserver);
                // The entry is linked by hand: size grows first, then the entry becomes both head
                // and tail of an empty map or is chained after the old tail.
                ++entries.size;
                final LinkedEntry tail = entries.tail;
                if (tail == null) {
                    entries.head = entry;
                    entries.tail = entry;
                } else {
                    tail.next = entry;
                    entry.previous = tail;
                    entries.tail = entry;
                }
                previousValue = null;
            }
            VersionGuardedObserver previous = (VersionGuardedObserver) previousValue;
            if (previous != null && previous.observer != o) {
                MultiModeHandler.throwIllegalArgument("This source was already added with the different observer");
                return;
            }
            if (previous != null) {
                return;
            }
            if (this.activeCount > 0) {
                liveData.observeForever(versionGuardedObserver);
            }
            return;
        }
        LogHelper.error("source cannot be null");
    }
}
