/*
 * An iterable view over one group of a SlotTable, identified by its start index and an end value
 * that is checked against the table's h field when iteration begins.
 */
package unnamed;

import androidx.compose.runtime.composer.gapbuffer.GapGroupSourceInformation;
import androidx.compose.runtime.composer.gapbuffer.SlotTable;
import androidx.compose.runtime.composer.gapbuffer.SlotTableKt;

import java.util.Iterator;

public final class SlotGroupIterable
implements CompositionGroupSource,
Iterable,
ReadOnlyView {
    public final SlotTable table;
    public final int start;
    public final int end;

    public SlotGroupIterable(SlotTable slotTable, int n, int n2) {
        this.table = slotTable;
        this.start = n;
        this.end = n2;
    }

    @Override
    public final boolean equals(Object object) {
        if (!(object instanceof SlotGroupIterable)) return false;
        SlotGroupIterable slotGroupIterable = (SlotGroupIterable)object;
        if (slotGroupIterable.start != this.start) return false;
        if (slotGroupIterable.end != this.end) return false;
        // The table is compared by identity, not by content.
        if (slotGroupIterable.table != this.table) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Only table and start are hashed; equal views share both, so this stays consistent with
        // equals, which also checks end.
        return this.table.hashCode() * 31 + this.start;
    }

    @Override
    public final Iterator iterator() {
        if (this.table.h != this.end) {
            SlotTableKt.f();
        }
        int n = this.start;
        GapGroupSourceInformation gapGroupSourceInformation = this.table.l(n);
        // A group with source information is iterated by SlotGroupIterator with a path marker at
        // start; otherwise its children are walked as a plain range from start + 1 to start plus
        // the group size, so start 4 with size 3 covers 5 up to 7.
        Iterator iterator = gapGroupSourceInformation != null ? new SlotGroupIterator(this.table, n, gapGroupSourceInformation, new GroupPathMarker(n)) : new GroupRangeIterator(this.table, n + 1, SlotTableKt._access$groupSize(this.table.getGroups(), n) + n);
        return iterator;
    }
}
