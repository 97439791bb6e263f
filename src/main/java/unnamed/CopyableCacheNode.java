/*
 * Cache node with a payload, count and version that can be cloned under another key or refreshed
 * from a sibling node.
 */
package unnamed;

import java.util.Objects;

public final class CopyableCacheNode extends CacheNode {
    public int count;
    public CacheValue payload;
    public int version;

    @Override
    public final CacheNode copyWithKey(long j) {
        return new CopyableCacheNode(j, payload);
    }

    public CopyableCacheNode(long key, CacheValue value) {
        super(key);
        this.payload = value;
    }

    @Override
    public final void copyFrom(CacheNode other) {
        // Holds the shared lock while copying all three fields; other must be a CopyableCacheNode
        // or the cast fails.
        synchronized (CacheLockHolder.LOCK) {
            Objects.requireNonNull(other);
            CopyableCacheNode otherNode = (CopyableCacheNode) other;
            this.payload = otherNode.payload;
            this.count = otherNode.count;
            this.version = otherNode.version;
        }
    }
}
