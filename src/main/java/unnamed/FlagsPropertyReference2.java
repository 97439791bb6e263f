/*
 * Property reference giving reflective read and write access to a FlaggedMetadata object's int
 * flags field, through one shared instance. get boxes the value and set accepts any Number.
 */
package unnamed;

public final class FlagsPropertyReference2 extends MutablePropertyRef {
    public static final FlagsPropertyReference2 flagsProperty = new FlagsPropertyReference2(FlaggedMetadata.class, "flags", "getFlags$kotlin_metadata()I", 0);

    public FlagsPropertyReference2(Class cls, String str, String str2, int i) {
        super(cls, str, str2, i);
    }

    @Override
    public final Object get(Object obj) {
        return Integer.valueOf(((FlaggedMetadata) obj).flags);
    }

    @Override
    public final void set(Object obj, Object value) {
        ((FlaggedMetadata) obj).flags = ((Number) value).intValue();
    }
}
