/*
 * Wraps a ValueProvider as a ProviderBase, keeping it in a final field.
 */
package unnamed;

public final class ProviderWrapper extends ProviderBase {
    public final ValueProvider provider;

    public ProviderWrapper(ValueProvider provider) {
        super();
        this.provider = provider;
    }
}
