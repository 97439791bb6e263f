/*
 * Map keyed by Comparable values that keeps up to maxSize entries in a list sorted by key and
 * found by binary search, and spills the rest into a TreeMap. When the list is full, putEntry
 * pushes its largest entry into the overflow; removeEntryAt pulls the smallest overflow entry
 * back. This keeps every list key below every overflow key, and lookups try the list before the
 * overflow. Both stores start as empty placeholders and are swapped for real collections on the
 * first write, and writes go through checkMutable first.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public final class SmallSortedMap extends AbstractMap
{
    public static final int DEFAULT_ENTRY_INDEX;
    public boolean isImmutable;
    public volatile EntrySetAdapter entrySetView;
    public final int maxSize;
    public List entryList;
    public Map overflow;
    
    static {
        DEFAULT_ENTRY_INDEX = 0;
    }
    
    public SmallSortedMap(final int maxSize) {
        this.maxSize = maxSize;
        this.entryList = Collections.emptyList();
        this.overflow = Collections.emptyMap();
    }
    
    /**
     * Binary search over the sorted array entries; a negative result encodes the insertion point.
     */
    public final int indexOfKey(final Comparable comparable) {
        final int size = this.entryList.size();
        int n = size - 1;
        if (n >= 0) {
            // Fast path: a key above the last entry maps straight to the append slot, so ascending
            // inserts skip the binary search. An empty list falls through and returns -1, which
            // means slot 0.
            final int compareTo = comparable.compareTo(((ComparableEntry) this.entryList.get(n)).key);
            if (compareTo > 0) {
                return -(size + 1);
            }
            if (compareTo == 0) {
                return n;
            }
        }
        int i = 0;
        n = size - 1;
        while (i <= n) {
            final int n2 = (i + n) / 2;
            final int compareTo2 = comparable.compareTo(((ComparableEntry) this.entryList.get(n2)).key);
            if (compareTo2 < 0) {
                n = n2 - 1;
            }
            else {
                if (compareTo2 <= 0) {
                    return n2;
                }
                i = n2 + 1;
            }
        }
        // Example with keys [2, 5, 9] and 7: mid 1 (5) moves i to 2, then mid 2 (9) moves n to 1.
        // The result is -3, and callers recover slot -(-3 + 1) = 2.
        return -(i + 1);
    }
    
    public final void checkMutable() {
        if (!this.isImmutable) {
            return;
        }
        MutabilityChecks.fail();
    }
    
    public final Iterable getOverflowEntries() {
        if (this.overflow.isEmpty()) {
            return EmptyIterable.INSTANCE;
        }
        return this.overflow.entrySet();
    }
    
    @Override
    public final void clear() {
        this.checkMutable();
        if (!this.entryList.isEmpty()) {
            this.entryList.clear();
        }
        if (!this.overflow.isEmpty()) {
            this.overflow.clear();
        }
    }
    
    @Override
    public final boolean containsKey(final Object o) {
        final Comparable comparable = (Comparable) o;
        return this.indexOfKey(comparable) >= 0 || this.overflow.containsKey(comparable);
    }
    
    public final SortedMap getOverflowMap() {
        this.checkMutable();
        // The cast below holds because overflow only receives entries after this method has
        // replaced the empty placeholder with a TreeMap.
        if (this.overflow.isEmpty() && !(this.overflow instanceof TreeMap)) {
            this.overflow = new TreeMap();
        }
        return (SortedMap) this.overflow;
    }
    
    public final Object putEntry(final Comparable comparable, final Object setValue) {
        this.checkMutable();
        final int index = this.indexOfKey(comparable);
        // An existing list key keeps its slot, only its value is replaced, and the old value is
        // returned.
        if (index >= 0) {
            return ((ComparableEntry) this.entryList.get(index)).setValue(setValue);
        }
        this.checkMutable();
        if (this.entryList.isEmpty() && !(this.entryList instanceof ArrayList)) {
            this.entryList = new ArrayList(this.maxSize);
        }
        final int n = -(index + 1);
        // With maxSize 2 and list [1, 3], putting 5 gives slot 2 and goes to the overflow. Putting
        // 2 gives slot 1 instead: 3 is evicted to the overflow and the list becomes [1, 2].
        if (n >= this.maxSize) {
            return this.getOverflowMap().put(comparable, setValue);
        }
        if (this.entryList.size() == this.maxSize) {
            final ComparableEntry comparableEntry = (ComparableEntry) this.entryList.remove(this.maxSize - 1);
            this.getOverflowMap().put(comparableEntry.key, comparableEntry.value);
        }
        this.entryList.add(n, new ComparableEntry(this, comparable, setValue));
        return null;
    }
    
    @Override
    public final Set entrySet() {
        if (this.entrySetView == null) {
            this.entrySetView = new EntrySetAdapter(2, this);
        }
        return this.entrySetView;
    }
    
    public final Object removeEntryAt(final int index) {
        this.checkMutable();
        final Object value = ((ComparableEntry) this.entryList.remove(index)).value;
        if (!this.overflow.isEmpty()) {
            // The overflow's first entry has its smallest key, so appending it keeps the list
            // sorted and its size unchanged.
            final Iterator iterator = this.getOverflowMap().entrySet().iterator();
            final Map.Entry entry = (Map.Entry) iterator.next();
            this.entryList.add(new ComparableEntry(this, (Comparable) entry.getKey(), entry.getValue()));
            iterator.remove();
        }
        return value;
    }
    
    @Override
    public final Object get(final Object o) {
        final Comparable comparable = (Comparable) o;
        final int index = this.indexOfKey(comparable);
        if (index >= 0) {
            return ((ComparableEntry) this.entryList.get(index)).value;
        }
        // Keys absent from the list are looked up in the overflow, which only gains entries once
        // the list has overflowed.
        return this.overflow.get(comparable);
    }
    
    @Override
    public final Object put(final Object o, final Object setValue) {
        // Keys that are not FieldKey instances fail this cast with a ClassCastException.
        return this.putEntry((FieldKey) o, setValue);
    }
    
    @Override
    public final Object remove(final Object o) {
        this.checkMutable();
        final Comparable comparable = (Comparable) o;
        final int index = this.indexOfKey(comparable);
        if (index >= 0) {
            return this.removeEntryAt(index);
        }
        if (this.overflow.isEmpty()) {
            return null;
        }
        return this.overflow.remove(comparable);
    }
    
    @Override
    public final int size() {
        return this.entryList.size() + this.overflow.size();
    }
}
