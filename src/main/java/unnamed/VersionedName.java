/*
 * Lite protobuf message with an int version and a string label. The class registers its default
 * instance when it loads, and parseFrom parses bytes through LiteMessageBase.parseBytes against
 * that default.
 */
package unnamed;

public final class VersionedName extends LiteMessageBase {
   private static final VersionedName DEFAULT_INSTANCE = new VersionedName();
   private int bitField;
   private int version;
   private String label = "";

   static {
      LiteMessageBase.registerDefaultInstance(VersionedName.class, DEFAULT_INSTANCE);
   }

   public static VersionedName parseFrom(byte[] buf) throws InvalidMessageException {
      return (VersionedName)LiteMessageBase.parseBytes(DEFAULT_INSTANCE, buf);
   }

   @Override
   public final Object dynamicMethod(int method) {
      // Dispatches on method minus one. Method 1 gives byte 1, which MessageBuilder.build takes as
      // initialized without a schema check. Method 3 gives schema info, 4 a new instance, 5 a
      // LiteBuilder and 6 the shared default. So MessageBuilder's calls with 4 and 5 receive a new
      // VersionedName and a LiteBuilder.
      switch (method - 1) {
         case 0:
            return (byte)1;
         case 2:
            Object[] objects = new Object[]{"", "", ""};
            return new MessageSchemaInfo(DEFAULT_INSTANCE, "", objects);
         case 3:
            return new VersionedName();
         case 4:
            return new LiteBuilder(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
         default:
            throw null;
      }
   }

   public final int getVersion() {
      return this.version;
   }

   public final String getLabel() {
      return this.label;
   }
}
