/*
 * A SegmentListener that holds the SegmentSourceIterator it was given and declares no methods.
 */
package unnamed;

public final class DelegatingListener implements SegmentListener {
    public final SegmentSourceIterator sourceIterator;

    public DelegatingListener(SegmentSourceIterator segmentSourceIterator) {
        this.sourceIterator = segmentSourceIterator;
    }
}
