/*
 * Implements HolderWrapperInterface by keeping the given NoopCollector in a final field.
 */
package unnamed;

public final class WrappedHolder implements HolderWrapperInterface {
    public final NoopCollector holder;

    public WrappedHolder(NoopCollector noopCollector) {
        this.holder = noopCollector;
    }
}
