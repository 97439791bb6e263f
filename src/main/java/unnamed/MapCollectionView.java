/*
 * Set view over a CompactMap that acts as the entry set or the key set, depending on kind. Each
 * operation first asks the map for a delegate Map. If there is one, the call goes to that map's
 * own entrySet or keySet; if not, it works on the map's key, value and entry arrays. Removals
 * through the view change the map itself, and size and clear behave the same for both kinds.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

// kind 0 is the entry set view, any other value the key set view
public final class MapCollectionView extends AbstractSet {
    public final int kind;
    public final CompactMap map;

    public MapCollectionView(CompactMap map, int kind) {
        this.kind = kind;
        this.map = map;
    }

    @Override
    public final void clear() {
        switch (this.kind) {
            case 0:
                this.map.clear();
                return;
            default:
                this.map.clear();
                return;
        }
    }

    @Override
    public final boolean contains(Object o) {
        final CompactMap map = this.map;
        switch (this.kind) {
            case 0: {
                // When the map returns a delegate, only that map decides membership.
                Map delegate = map.delegateOrNull();
                boolean contains;
                if (delegate != null) {
                    contains = delegate.entrySet().contains(o);
                } else {
                    // Without a delegate, an entry matches only if its key is found and the value
                    // at that index equals the entry's value by Objects.equals, so a null value
                    // matches a null value; anything that is not a Map.Entry is never contained.
                    if (o instanceof Map.Entry) {
                        Map.Entry entry = (Map.Entry) o;
                        int index = map.indexOf(entry.getKey());
                        if (index != -1 && Objects.equals(map.requireValues()[index], entry.getValue())) {
                            return true;
                        }
                    }
                    contains = false;
                }
                return contains;
            }
            default:
                return map.containsKey(o);
        }
    }

    @Override
    public final Iterator iterator() {
        final CompactMap map = this.map;
        switch (this.kind) {
            case 0: {
                Map delegate = map.delegateOrNull();
                // Compact storage is walked by CompactMapIterator, with mode 1 for entries and
                // mode 0 for keys.
                return delegate != null ? delegate.entrySet().iterator() : new CompactMapIterator(map, 1);
            }
            default: {
                Map delegate = map.delegateOrNull();
                return delegate != null ? delegate.keySet().iterator() : new CompactMapIterator(map, 0);
            }
        }
    }

    @Override
    public final boolean remove(Object o) {
        boolean removed = false;
        final CompactMap map = this.map;
        switch (this.kind) {
            case 0: {
                Map delegate = map.delegateOrNull();
                if (delegate != null) {
                    removed = delegate.entrySet().remove(o);
                } else if (o instanceof Map.Entry) {
                    Map.Entry entry = (Map.Entry) o;
                    // When needsAllocArrays is true, the table and arrays are not read and remove
                    // returns false.
                    if (!map.needsAllocArrays()) {
                        int mask = map.hashTableMask();
                        Object key = entry.getKey();
                        Object value = entry.getValue();
                        Object table = map.table;
                        Objects.requireNonNull(table);
                        // A result of -1 leaves the map unchanged; any other index is the slot
                        // passed to moveLastEntry.
                        int index = CtaType.removeFromTable(key, value, mask, table, map.requireEntries(), map.requireKeys(), map.requireValues());
                        if (index != -1) {
                            // These updates run only after a real removal, so a miss leaves size
                            // and metadata untouched.
                            map.moveLastEntry(index, mask);
                            map.size--;
                            map.metadata += 32;
                            removed = true;
                        }
                    }
                }
                return removed;
            }
            default: {
                Map delegate = map.delegateOrNull();
                if (delegate != null) {
                    removed = delegate.keySet().remove(o);
                } else if (map.removeKey(o) != CompactMap.NOT_FOUND) {
                    removed = true;
                }
                return removed;
            }
        }
    }

    @Override
    public final int size() {
        switch (this.kind) {
            case 0:
                return this.map.size();
            default:
                return this.map.size();
        }
    }
}
