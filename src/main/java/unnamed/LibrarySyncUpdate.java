/*
 * Value holder for document ids whose equality, hash and string form follow the array contents.
 */
package unnamed;

import java.util.Arrays;

public final class LibrarySyncUpdate {
    public final int[] docIds;

    public LibrarySyncUpdate(int[] docIds) {
        // The array is kept by reference, so changing it later changes equals and hashCode.
        this.docIds = docIds;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        int[] otherIds = null;
        Class otherClass = other != null ? other.getClass() : null;
        // An exact class match is required, and null fails here.
        if (!LibrarySyncUpdate.class.equals(otherClass)) {
            return false;
        }
        LibrarySyncUpdate update = other instanceof LibrarySyncUpdate ? (LibrarySyncUpdate) other : null;
        if (update != null) {
            otherIds = update.docIds;
        }

        // Example: ids {1, 2} in two separate arrays are equal, and two null arrays are equal too.
        return Arrays.equals(this.docIds, otherIds);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(this.docIds);
    }

    @Override
    public String toString() {
        return String.join("", "LibrarySyncUpdate(docIds=", Arrays.toString(this.docIds), ")");
    }
}
