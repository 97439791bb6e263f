/*
 * Holds one shared instance whose serializer() returns a lazily built serializer.
 */
package unnamed;

@SerializableType
public final class CompanionSerializerHolder extends BaseSerializerHolder {
    public static final CompanionSerializerHolder INSTANCE = new CompanionSerializerHolder();

    /**
     * In PUBLICATION mode racing first calls may each build a value, but every caller sees the
     * first one stored.
     */
    public static final Lazy2 lazySerializer =
            kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.PUBLICATION, new LazyDefaultProvider(20));

    public final ValueSerializer serializer() {
        return (ValueSerializer) lazySerializer.getValue();
    }
}
