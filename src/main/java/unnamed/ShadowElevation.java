/*
 * Immutable value pair of two shadow layers, compared, hashed and printed field by field. Neither
 * layer may be null, because equals and hashCode call methods on both directly.
 */
package unnamed;

public final class ShadowElevation {
   public final ShadowLayer primaryShadow;
   public final ShadowLayer secondaryShadow;

   public ShadowElevation(ShadowLayer primaryShadow, ShadowLayer secondaryShadow) {
      this.primaryShadow = primaryShadow;
      this.secondaryShadow = secondaryShadow;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ShadowElevation)) {
         return false;
      } else {
         ShadowElevation that = (ShadowElevation)other;
         // Two instances are equal only when both layers are equal in the same positions.
         if (!this.primaryShadow.equals(that.primaryShadow)) {
            return false;
         } else {
            return this.secondaryShadow.equals(that.secondaryShadow);
         }
      }
   }

   @Override
   public final int hashCode() {
      // Combined as primary × 31 + secondary, so swapping the two layers usually changes the hash.
      return this.primaryShadow.hashCode() * 31 + this.secondaryShadow.hashCode();
   }

   @Override
   public final String toString() {
      return "ShadowElevation(primaryShadow=" + this.primaryShadow + ", secondaryShadow=" + this.secondaryShadow + ')';
   }
}
