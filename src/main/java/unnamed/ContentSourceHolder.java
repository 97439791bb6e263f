/*
 * Wrapper holding one ContentSource reference, fixed at construction.
 */
package unnamed;

public final class ContentSourceHolder {
    public final ContentSource source;

    public ContentSourceHolder(final ContentSource source) {
        this.source = source;
    }
}
