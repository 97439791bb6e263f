/*
 * Value object holding a user id, with equality, hash and text all derived from that id alone.
 */
package unnamed;

public final class ExecuteBlockAction extends ExecuteAction {
    public final int userIdToBlock;

    public ExecuteBlockAction(int i) {
        this.userIdToBlock = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ExecuteBlockAction)) {
            return false;
        }
        return this.userIdToBlock == ((ExecuteBlockAction) obj).userIdToBlock;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the int itself, so id 42 hashes to 42 and equal actions hash
        // alike.
        return Integer.hashCode(this.userIdToBlock);
    }

    @Override
    public final String toString() {
        // Passes the id, with its prefix and suffix, to StringFormatter.wrap.
        return StringFormatter.wrap(this.userIdToBlock, "ExecuteBlock(userIdToBlock=", ")");
    }

    @Override // unnamed.ExecuteAction
    public final int getUserIdToBlock() {
        return this.userIdToBlock;
    }
}
