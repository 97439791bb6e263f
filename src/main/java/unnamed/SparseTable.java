/*
 * Holds two fixed int keys and five SparseArrays that start empty at construction.
 */
package unnamed;

import android.util.SparseArray;

public final class SparseTable {
    public final int primaryKey;
    public final int secondaryKey;
    public final SparseArray firstEntries;
    public final SparseArray secondEntries;
    public final SparseArray thirdEntries;
    public final SparseArray fourthEntries;
    public final SparseArray fifthEntries;
    /**
     * header and callback are not final and stay null until code assigns them.
     */
    public TableHeader header;
    public TableCallback callback;

    public SparseTable(int primaryKey, int secondaryKey) {
        this.primaryKey = primaryKey;
        this.secondaryKey = secondaryKey;
        this.firstEntries = new SparseArray();
        this.secondEntries = new SparseArray();
        this.thirdEntries = new SparseArray();
        this.fourthEntries = new SparseArray();
        this.fifthEntries = new SparseArray();
    }
}
