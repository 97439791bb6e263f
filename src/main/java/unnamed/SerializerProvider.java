/*
 * Returns the same GeneratedModelSerializer instance on every call.
 */
package unnamed;

public final class SerializerProvider {
    public final ModelSerializer serializer() {
        return GeneratedModelSerializer.INSTANCE;
    }
}
