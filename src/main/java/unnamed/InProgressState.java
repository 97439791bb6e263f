/*
 * Progress state whose progress value decides equality and hashing, while it reports no percent
 * and a fixed text.
 */
package unnamed;

public final class InProgressState extends ProgressStateBase {
    public final int progress;

    public InProgressState(int progress) {
        this.progress = progress;
    }

    @Override
    public final int getPercent() {
        // Returns -1 whatever the progress, so callers get no percentage from this state.
        return -1;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InProgressState)) {
            return false;
        }
        return this.progress == ((InProgressState) obj).progress;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.progress);
    }

    @Override
    public final String toString() {
        // Omits the progress value, so two unequal states print the same text.
        return "InProgress";
    }
}
