/*
 * A playback state for a failed start that carries the causing exception. Equality, hashing and
 * the string form all use that exception, so it must not be null.
 */
package unnamed;

public final class PlaybackStartError extends PlaybackState {
   public final Exception throwable;

   public PlaybackStartError(Exception throwable) {
      super(203, 0);
      this.throwable = throwable;
   }

   @Override
   public final boolean equals(Object other) {
      boolean result;
      if(this == other) {
         result = true;
      } else {
         result = false;
         if(other instanceof PlaybackStartError) {
            PlaybackStartError that = (PlaybackStartError)other;
            result = false;
            // Equality is the exception's own equals, which for most exceptions means the same
            // instance.
            if(this.throwable.equals(that.throwable)) {
               result = true;
            }
         }
      }

      return result;
   }

   @Override
   public final int hashCode() {
      return this.throwable.hashCode();
   }

   /**
    * Returns the stored Exception through the wider Throwable return type that the base class
    * declares.
    */
   @Override
   public final Throwable getThrowable() {
      return this.throwable;
   }

   @Override
   public final String toString() {
      return "PlaybackStartError(throwable=" + this.throwable + ")";
   }
}
