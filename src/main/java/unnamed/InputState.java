/*
 * Value object for a single isDisplay flag, with equality and hash taken from that flag alone,
 * printed through TextFormat.wrap under the name Input.
 */
package unnamed;

public final class InputState {
   public final boolean isDisplay;

   public InputState(boolean isDisplay) {
      this.isDisplay = isDisplay;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof InputState)) {
         return false;
      } else {
         return this.isDisplay == ((InputState)other).isDisplay;
      }
   }

   @Override
   public int hashCode() {
      return Boolean.hashCode(this.isDisplay);
   }

   @Override
   public String toString() {
      return TextFormat.wrap("Input(isDisplay=", ")", this.isDisplay);
   }
}
