/*
 * Counts pins on an item: the first pin adds it to its owner's pinnedItems and pins its current
 * parent, and the release that returns the count to zero removes it and releases that parent.
 * Disposed items ignore release.
 */
package unnamed;

public final class RefCountedItem {
    public final Object value;
    public final ItemOwner owner;
    public int index;
    public boolean disposed;
    public final StateCell parentState;
    public RefCountedItem pinnedParent;
    public int refCount;

    public RefCountedItem(Object value, ItemOwner owner) {
        this.value = value;
        this.owner = owner;
        this.index = -1;
        parentState = StateFactory.newState(null);
    }

    public final RefCountedItem pin() {
        RefCountedItem pinnedParent;
        if (this.disposed) {
            ErrorReporter.fail("Pin should not be called on an already disposed item ");
        }
        if (this.refCount == 0) {
            this.owner.pinnedItems.add(this);
            RefCountedItem parent = (RefCountedItem) parentState.getValue();
            if (parent != null) {
                pinnedParent = parent.pin();
            } else {
                pinnedParent = null;
            }
            // Stored so release drops the pin on this same parent even if parentState later points
            // elsewhere.
            this.pinnedParent = pinnedParent;
        }
        this.refCount = this.refCount + 1;
        return this;
    }

    public final void release() {
        if (!this.disposed) {
            // Each release must match an earlier pin; a zero count is reported through
            // ErrorReporter.fail.
            if (!(this.refCount > 0)) {
                ErrorReporter.fail("Release should only be called once");
            }
            this.refCount = this.refCount - 1;
            if (this.refCount == 0) {
                this.owner.pinnedItems.remove(this);
                RefCountedItem parent = this.pinnedParent;
                if (parent != null) {
                    parent.release();
                }

                this.pinnedParent = null;
            }

        }
    }
}
