/*
 * Record holding a value and a revision for one id. assign copies both from another record while
 * holding a shared lock, so code that takes that lock sees them change together. create makes a
 * record with the same value, starting at revision 0.
 */
package unnamed;

public final class SnapshotStateRecord extends CacheNode {
    public int revision;
    public RecordValue state;

    public SnapshotStateRecord(long id, RecordValue state) {
        super(id);
        this.state = state;
    }

    @Override // unnamed.CacheNode
    public final void assign(CacheNode cacheNode) {
        SnapshotStateRecord snapshotStateRecord = (SnapshotStateRecord) cacheNode;
        synchronized (EventParams.lock) {
            this.state = snapshotStateRecord.state;
            this.revision = snapshotStateRecord.revision;
        }
    }

    @Override // unnamed.CacheNode
    public final CacheNode create(long id) {
        return new SnapshotStateRecord(id, this.state);
    }
}
