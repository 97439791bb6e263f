/*
 * Reads and writes booleans through the ValueDecoder and ValueEncoder, using one shared instance
 * and one primitive descriptor, both created when the class loads.
 */
package unnamed;

public final class BooleanSerializer implements ValueSerializer
{
    public static final BooleanSerializer INSTANCE;
    public static final PrimitiveDescriptor descriptor;
    
    static {
        INSTANCE = new BooleanSerializer();
        descriptor = new PrimitiveDescriptor("kotlin.Boolean", PrimitiveKinds.BOOLEAN);
    }
    
    @Override
    public final Object deserialize(final ValueDecoder decoder) {
        return decoder.decodeBoolean();
    }
    
    @Override
    public final TypeDescriptor getDescriptor() {
        return BooleanSerializer.descriptor;
    }
    
    @Override
    public final void serialize(final ValueEncoder encoder, final Object o) {
        // Unboxing through the Boolean cast means a non-Boolean argument throws ClassCastException
        // and a null argument throws NullPointerException.
        final boolean value = (Boolean)o;
        encoder.encodeBoolean(value);
    }
}
