/*
 * Supplies one FeatureFlags object created with the shared INSTANCE and kept in a ValueHolder; get
 * returns the holder's value cast to FeatureFlags.
 */
package unnamed;

public final class SingletonProvider implements ValueSupplier {
    public final ValueHolder provider;
    public static final SingletonProvider INSTANCE = new SingletonProvider();

    public SingletonProvider() {
        FeatureFlags featureFlags = new FeatureFlags();
        this.provider = new ValueHolder(featureFlags);
    }

    @Override
    public final Object get() {
        return (FeatureFlags) this.provider.value;
    }
}
