/*
 * A property handle over the MetadataFlags flags field. get reads the int field, and k writes it
 * after converting any Number through intValue.
 */
package unnamed;

public final class FlagsProperty extends l3c {
    public static final FlagsProperty FLAGS_PROPERTY;

    static {
        // The single instance is created with the owner class, the name "flags" and the getter's
        // JVM signature.
        FlagsProperty flagsProperty0 = new FlagsProperty(MetadataFlags.class, "flags", "getFlags$kotlin_metadata()I", 0);
        FLAGS_PROPERTY = flagsProperty0;
    }

    @Override
    public final Object get(Object object0) {
        return ((MetadataFlags)object0).flags;
    }

    @Override
    public final void k(Object object0, Object object1) {
        ((MetadataFlags)object0).flags = ((Number)object1).intValue();
    }

    public FlagsProperty(Class cls, String name, String signature, int flags) {
        super(cls, name, signature, flags);
    }
}
