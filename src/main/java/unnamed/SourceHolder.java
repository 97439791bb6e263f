/*
 * Holds one SourceInfo reference, fixed at construction.
 */
package unnamed;

public final class SourceHolder {
    public final SourceInfo source;

    public SourceHolder(SourceInfo source) {
        this.source = source;
    }
}
