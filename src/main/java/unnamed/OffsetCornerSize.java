/*
 * Corner size that adds a fixed delta to another corner size and never reports less than zero.
 */
package unnamed;

import android.graphics.RectF;

import java.util.Arrays;

import com.google.android.material.shape.CornerSize;

public final class OffsetCornerSize implements CornerSize {
   public final CornerSize wrapped;
   public final float delta;

   /**
    * Nested offsets collapse into one. For example, an offset of 2 around an offset of 3 around
    * base B stores delta 5 and wraps B directly, so a lookup takes one call and nested and flat
    * forms compare equal.
    */
   public OffsetCornerSize(float delta, CornerSize wrapped) {
      // flatten nested offsets into a single one
      while(wrapped instanceof OffsetCornerSize) {
         delta += ((OffsetCornerSize)wrapped).delta;
         wrapped = ((OffsetCornerSize)wrapped).wrapped;
      }

      this.wrapped = wrapped;
      this.delta = delta;
   }

   /**
    * A negative delta can push the sum below zero, so it is clamped: a base of 4 with delta -6
    * gives 0, not -2.
    */
   @Override
   public float getCornerSize(RectF bounds) {
      return Math.max(0.0F, this.wrapped.getCornerSize(bounds) + this.delta);
   }

   @Override
   public boolean equals(Object other) {
      boolean result = true;
      if (this == other) {
         return true;
      } else if (!(other instanceof OffsetCornerSize)) {
         return false;
      } else {
         OffsetCornerSize that = (OffsetCornerSize)other;
         if (this.wrapped.equals(that.wrapped) && this.delta == that.delta) {
            return result;
         } else {
            result = false;
            return result;
         }
      }
   }

   @Override
   public int hashCode() {
      Object[] values = new Object[]{this.wrapped, this.delta};
      return Arrays.hashCode(values);
   }
}
