/*
 * Wraps one packed long as a value type: equality, hashing and the text form all depend only on
 * that long.
 */
package unnamed;

public final class IndirectPointerEventData {
   public final long packedValue;

   public IndirectPointerEventData(long packedValue) {
      this.packedValue = packedValue;
   }

   @Override
   public final boolean equals(Object other) {
      boolean result = false;
      // Anything that is not an instance, null included, compares unequal.
      if(!(other instanceof IndirectPointerEventData)) {
         return result;
      }

      if(this.packedValue != ((IndirectPointerEventData)other).packedValue) {
         return result;
      }

      return true;
   }

   @Override
   public final int hashCode() {
      return Long.hashCode(this.packedValue);
   }

   @Override
   public final String toString() {
      return "IndirectPointerEventData(packedValue=" + this.packedValue + ")";
   }
}
