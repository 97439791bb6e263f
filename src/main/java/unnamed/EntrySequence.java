/*
 * List of media metadata entries with an optional presentation time in microseconds. Appending or
 * concatenating returns a new sequence with a longer array and keeps this sequence's time.
 * C.TIME_UNSET marks the time as absent and is the default for the vararg and List constructors.
 */
package unnamed;

import androidx.media3.common.C;
import androidx.media3.common.Metadata.Entry;

import java.util.Arrays;
import java.util.List;

public final class EntrySequence {
    public final Entry[] entries;
    public final long presentationTimeUs;

    public EntrySequence(Entry... entries) {
        this(C.TIME_UNSET, entries);
    }

    public final EntrySequence append(Entry... moreEntries) {
        // Appending nothing returns this same instance instead of copying.
        if (moreEntries.length == 0) {
            return this;
        }
        Entry[] currentEntries = this.entries;
        // With 2 current and 3 new entries, the result has 5 slots: the old entries at 0–1 and the
        // new ones at 2–4.
        Entry[] combined = Arrays.copyOf(currentEntries, currentEntries.length + moreEntries.length);
        System.arraycopy(moreEntries, 0, combined, currentEntries.length, moreEntries.length);
        return new EntrySequence(this.presentationTimeUs, combined);
    }

    public final EntrySequence concat(EntrySequence entrySequence) {
        // A null sequence counts as empty; for any other, only its entries are taken and its time
        // is dropped.
        if (entrySequence == null) {
            return this;
        }
        return append(entrySequence.entries);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact class, then compares the entries element by element along with the
        // time.
        if (obj == null || EntrySequence.class != obj.getClass()) {
            return false;
        }
        EntrySequence entrySequence = (EntrySequence) obj;
        if (!Arrays.equals(this.entries, entrySequence.entries) || this.presentationTimeUs != entrySequence.presentationTimeUs) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.presentationTimeUs) + (Arrays.hashCode(this.entries) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("entries=");
        sb.append(Arrays.toString(this.entries));
        long timeUs = this.presentationTimeUs;
        // The time is printed only when it is set.
        return sb.append(timeUs == C.TIME_UNSET ? "" : ", presentationTimeUs=" + timeUs).toString();
    }

    public EntrySequence(List list) {
        this((Entry[]) list.toArray(new Entry[0]));
    }

    public EntrySequence(long presentationTimeUs, Entry... entries) {
        this.presentationTimeUs = presentationTimeUs;
        // The array is stored as given, so later writes to it by the caller show through.
        this.entries = entries;
    }
}
