/*
 * Read-only iterator over the child entries recorded in a Compose slot-table group's source
 * information. A GapAnchor entry becomes a SlotGroupIterable over the same table, using the
 * version captured at construction. A nested GapGroupSourceInformation entry becomes a
 * GroupSourceEntry, tagged with a GroupLocation built from the parent scope and the entry's index.
 * Any other entry is reported as an unexpected structure.
 */
package unnamed;

import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.composer.gapbuffer.GapAnchor;
import androidx.compose.runtime.composer.gapbuffer.GapGroupSourceInformation;
import androidx.compose.runtime.composer.gapbuffer.SlotTable;

import java.util.ArrayList;
import java.util.Iterator;

public final class SlotGroupIterator implements Iterator<Object>, ReadOnlyMarker {
    public final ResultUtils parentScope;
    public final SlotTable table;
    public final GapGroupSourceInformation groupSourceInfo;
    public int index;
    public final int groupIndex;
    public final int expectedVersion;

    public SlotGroupIterator(SlotTable slotTable, int groupIndex, GapGroupSourceInformation groupSourceInfo, ResultUtils parentReference) {
        this.table = slotTable;
        this.groupIndex = groupIndex;
        this.groupSourceInfo = groupSourceInfo;
        this.parentScope = parentReference;
        // The table's h value is captured once here and handed to every child iterable this
        // iterator creates.
        this.expectedVersion = slotTable.h;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        // When the source information yields no list, there is nothing to iterate and hasNext is
        // false.
        ArrayList arrayListF = this.groupSourceInfo.f();
        return arrayListF != null && this.index < arrayListF.size();
    }

    @Override // java.util.Iterator
    public final Object next() {
        ArrayList arrayListF = this.groupSourceInfo.f();
        Object obj = null;
        if (arrayListF != null) {
            // index moves forward before the entry is inspected, so index - 1 below is the current
            // entry's position; the first call reads entry 0 and leaves index at 1.
            int size = this.index;
            this.index = size + 1;
            obj = arrayListF.get(size);
        }
        if (obj instanceof GapAnchor) {
            return new SlotGroupIterable(this.table, ((GapAnchor) obj).a(), this.expectedVersion);
        }
        if (obj instanceof GapGroupSourceInformation) {
            return new GroupSourceEntry(this.table, this.groupIndex, (GapGroupSourceInformation) obj, new GroupLocation(this.parentScope, this.index - 1));
        }
        // A missing list leaves obj null, and that case also arrives at this branch.
        ComposerKt.b("Unexpected group information structure");
        UnreachableCode.fail();
        return null;
    }

    @Override // java.util.Iterator
    public final void remove() {
        // Removal is always refused because this iterator only reads the slot table.
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
