/*
 * Message type with four optional fields: name, enabled, description and timestamp. Each setter
 * sets the field's presence bit in bitField0. A shared default instance is registered in the
 * static initializer, and dynamicMethod serves it, new instances, builders and a lazily created
 * parser to the message runtime.
 */
package unnamed;

public final class EventProto extends ProtoMessage {
   /**
    * Presence bits: 1 for name, 2 for enabled, 4 for description, 8 for timestamp.
    */
   private int bitField0;
   private String name = "";
   private boolean enabled;
   private String description = "";
   private long timestamp;
   private static final EventProto defaultInstance;
   /**
    * Volatile so that the double-checked creation in dynamicMethod publishes the parser to other
    * threads.
    */
   private static volatile MessageParser parser;

   public EventProto() {
   }

   public static EventProtoBuilder newBuilder() {
      return (EventProtoBuilder)defaultInstance.createBuilder();
   }

   // Answers the message runtime's requests, selected by operation code.
   @Override
   public final Object dynamicMethod(int methodToInvoke) {
      // Codes 1, 3, 4, 5, 6 and 7 are handled. Any other code reaches throw null and raises
      // NullPointerException.
      switch (methodToInvoke) {
         case 1:
            return (byte) 1;
         case 3:
            return new MessageSchemaInfo(defaultInstance, "", new Object[]{"", "", "", "", ""});
         case 4:
            return new EventProto();
         case 5:
            return new EventProtoBuilder(defaultInstance);
         case 6:
            return defaultInstance;
         case 7:
            // Double-checked locking on the class creates a single parser at most, and later calls
            // skip the lock.
            MessageParser result = parser;
            if (result == null) {
               synchronized (EventProto.class) {
                  result = parser;
                  if (result == null) {
                     result = new LazyMessageParser(defaultInstance);
                     parser = result;
                  }
               }
            }
            return result;
         default:
            throw null;
      }
   }

   public final void setName(String value) {
      this.bitField0 |= 1;
      this.name = value;
   }

   /**
    * Takes no argument and only sets enabled to true; the field goes back to false only through a
    * new instance.
    */
   public final void setEnabled() {
      this.bitField0 |= 2;
      this.enabled = true;
   }

   public final void setDescription(String value) {
      this.bitField0 |= 4;
      this.description = value;
   }

   public final void setTimestamp(long value) {
      this.bitField0 |= 8;
      this.timestamp = value;
   }

   static {
      defaultInstance = new EventProto();
      // Registration happens during class initialization, before newBuilder can read
      // defaultInstance.
      ProtoMessage.registerDefaultInstance(EventProto.class, defaultInstance);
   }
}
