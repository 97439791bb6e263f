/*
 * Immutable wrapper for an int index with value equality. Two instances are equal exactly when
 * their indexes match, and the hash is the hash of the int. toString builds its text through
 * StringFormatter.
 */
package unnamed;

public final class IndexValue {
   public final int index;

   public IndexValue(int index) {
      this.index = index;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof IndexValue)) {
         return false;
      } else {
         IndexValue value = (IndexValue)other;
         return this.index == value.index;
      }
   }

   @Override
   public final int hashCode() {
      return Integer.hashCode(this.index);
   }

   @Override
   public final String toString() {
      return StringFormatter.format(this.index, "In(index=", ")");
   }
}
