/*
 * Builds lite protobuf messages from an immutable default instance and a working message made by
 * dynamicMethod(4). clone and build freeze the working message through its schema and
 * markImmutable, then share it with the copy or return it. ensureMutable later swaps in a fresh
 * instance merged from the frozen one, so edits made after it leave built and cloned messages
 * unchanged.
 */
package unnamed;

public abstract class MessageBuilder implements Cloneable {
   public final ProtoMessage defaultInstance;
   public ProtoMessage message;

   public MessageBuilder(ProtoMessage defaultInstance) {
      this.defaultInstance = defaultInstance;
      // A mutable default is rejected, since fresh messages and builder copies are both produced
      // from it.
      if (defaultInstance.isMutable()) {
         MultiModeHandler.throwIllegalArgument("Default instance must be immutable.");
         throw null;
      }
      this.message = (ProtoMessage)defaultInstance.dynamicMethod(4);
   }

   @Override
   public final Object clone() {
      MessageBuilder copy = (MessageBuilder)this.defaultInstance.dynamicMethod(5);
      boolean mutable = this.message.isMutable();
      ProtoMessage current = this.message;
      if (mutable) {
         SchemaRegistry registry = SchemaRegistry.INSTANCE;
         registry.schemaFor(current.getClass()).makeImmutable(current);
         current.markImmutable();
         current = this.message;
      }
      copy.message = current;
      return copy;
   }

   public final ProtoMessage build() {
      boolean mutable = this.message.isMutable();
      ProtoMessage current = this.message;
      if (mutable) {
         SchemaRegistry registry = SchemaRegistry.INSTANCE;
         registry.schemaFor(current.getClass()).makeImmutable(current);
         current.markImmutable();
         current = this.message;
      }
      boolean initialized = true;
      // dynamicMethod(1) gives a byte: 1 counts as initialized and 0 as not. Any other value
      // defers to the schema's isInitialized, and dynamicMethod(2) is called when that check
      // fails.
      byte state = (Byte)current.dynamicMethod(1);
      if (state != 1) {
         if (state == 0) {
            initialized = false;
         } else {
            SchemaRegistry registry = SchemaRegistry.INSTANCE;
            initialized = registry.schemaFor(current.getClass()).isInitialized(current);
            if (!initialized) {
               current.dynamicMethod(2);
            }
         }
      }
      if (!initialized) {
         throw new MissingFieldsException("Message was missing required fields.  (Lite runtime could not determine which fields were missing).");
      }
      return current;
   }

   public final void ensureMutable() {
      if (!this.message.isMutable()) {
         ProtoMessage fresh = (ProtoMessage)this.defaultInstance.dynamicMethod(4);
         ProtoMessage oldState = this.message;
         SchemaRegistry registry = SchemaRegistry.INSTANCE;
         registry.schemaFor(fresh.getClass()).mergeFrom(fresh, oldState);
         this.message = fresh;
      }
   }
}
