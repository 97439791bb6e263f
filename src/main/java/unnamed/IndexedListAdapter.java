/*
 * Exposes an IndexedList to IndexedAdapterBase: the list's size is passed at construction, and
 * each element is read from the list by index.
 */
package unnamed;

public final class IndexedListAdapter extends IndexedAdapterBase {
    public final IndexedList mPendingResponses;

    public IndexedListAdapter(IndexedList indexedList, int index) {
        super(indexedList.size(), index);
        this.mPendingResponses = indexedList;
    }

    @Override // unnamed.IndexedAdapterBase
    public final Object elementAt(int index) {
        return this.mPendingResponses.get(index);
    }
}
