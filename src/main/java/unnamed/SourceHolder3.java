package unnamed;

/**
 * Holds one ContentSource; nothing here rejects a null source.
 */
public final class SourceHolder3 {
    public final ContentSource source;

    public SourceHolder3(final ContentSource source) {
        this.source = source;
    }
}
