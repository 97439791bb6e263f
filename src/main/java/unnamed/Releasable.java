package unnamed;

public interface Releasable {
    /**
     * Returns nothing, so any failure must surface as an exception.
     */
    void release();
}
