/*
 * Reflective property reference to the int flags field of MetadataFlags, exposed through one
 * shared instance.
 */
package unnamed;

public final class FlagsPropertyReference extends PropertyReference {
   public static final FlagsPropertyReference FLAGS_PROPERTY = new FlagsPropertyReference(MetadataFlags.class, "flags", "getFlags$kotlin_metadata()I", 0);

   @Override
   public Object get(Object receiver) {
      return ((MetadataFlags)receiver).flags;
   }

   /**
    * Accepts any Number and stores its intValue, so a Long outside int range is truncated.
    */
   @Override
   public void set(Object receiver, Object value) {
      MetadataFlags target = (MetadataFlags)receiver;
      int flags = ((Number)value).intValue();
      target.flags = flags;
   }

   public FlagsPropertyReference(Class owner, String name, String signature, int flags) {
      super(owner, name, signature, flags);
   }
}
