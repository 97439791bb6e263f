/*
 * Mutable property reference to the int flags field of FlagsHolder, which reads and writes that
 * field through the single shared INSTANCE.
 */
package unnamed;

public final class FlagsProperty2
extends MutablePropertyRef {
    public static final FlagsProperty2 INSTANCE = new FlagsProperty2(FlagsHolder.class, "flags", "getFlags$kotlin_metadata()I", 0);

    @Override
    public final Object get(Object object) {
        return ((FlagsHolder) object).flags;
    }

    /**
     * Accepts any Number and narrows it with intValue, so a long value outside the int range
     * wraps.
     */
    @Override
    public final void set(Object object, Object object2) {
        ((FlagsHolder) object).flags = ((Number) object2).intValue();
    }

    public FlagsProperty2(Class owner, String name, String signature, int flags) {
        super(owner, name, signature, flags);
    }
}
