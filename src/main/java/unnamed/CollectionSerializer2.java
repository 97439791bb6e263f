/*
 * Base for collection serializers that write and read elements through one shared element
 * serializer. Writing opens a structure for the descriptor, writes elementCount(obj) elements in
 * iterator order with their indices, then closes the structure. Reading decodes one element per
 * call and passes it with its index and key to the subclass hook encodeElement.
 */
package unnamed;

import java.util.Iterator;

public abstract class CollectionSerializer2 extends CollectionSerializerBase {

   public final ElementSerializer elementSerializer;

   public CollectionSerializer2(ElementSerializer elementSerializer) {
      this.elementSerializer = elementSerializer;
   }

   /**
    * Subclass hook that receives each decoded element with its index and key and decides how to
    * store it.
    */
   public abstract void encodeElement(int index, Object key, Object value);

   @Override
   public void readElement(final StructureDecoder decoder, int index, final Object key) {
      encodeElement(index, key, decoder.readSerializable(this.getDescriptor(), index, (DecodingStrategy)this.elementSerializer, null));
   }

   @Override
   public void serialize(final ValueEncoder encoder, final Object obj) {
      // Acts only as a null check: a null encoder throws NullPointerException here, before any
      // structure is opened.
      encoder.getClass();
      int collectionSize = elementCount(obj);
      TypeDescriptor descriptor = this.getDescriptor();
      StructureEncoder output = encoder.openStructure(descriptor);
      Iterator collectionIterator = elementIterator(obj);
      // The loop runs elementCount times rather than checking hasNext, so the count and the
      // iterator must agree on the number of elements.
      for (int i = 0; i < collectionSize; i++) {
         output.writeSerializable(this.getDescriptor(), i, (EncodingStrategy)this.elementSerializer, collectionIterator.next());
      }
      output.closeStructure(descriptor);
   }
}
