/*
 * Value object for a ConstraintState that failed, carrying an int reason. Two instances are equal
 * when their reasons match, and hashCode uses the same field.
 */
package unnamed;

public final class ConstraintsNotMet extends ConstraintState {
   public final int reason;

   public ConstraintsNotMet(int reason) {
      this.reason = reason;
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ConstraintsNotMet)) {
         return false;
      } else {
         ConstraintsNotMet notMet = (ConstraintsNotMet)other;
         return this.reason == notMet.reason;
      }
   }

   public int hashCode() {
      return Integer.hashCode(this.reason);
   }

   public String toString() {
      StringBuilder builder = new StringBuilder();
      // For example, the text reads ConstraintsNotMet(reason=3).
      builder.append("ConstraintsNotMet(reason=");
      builder.append(this.reason);
      builder.append(')');
      return builder.toString();
   }
}
