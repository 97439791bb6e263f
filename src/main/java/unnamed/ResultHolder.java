package unnamed;

public final class ResultHolder implements TocItem {
    public Annotation2 source;
    /**
     * source is not final, so it can be replaced after construction.
     */
    public boolean closed;

    public ResultHolder(Annotation2 annotation2) {
        this.source = annotation2;
    }
}
