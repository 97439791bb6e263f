/*
 * A config flag whose isEnabled returns a key string naming the Firebase Performance foreground
 * trace event count setting, not a boolean.
 */
package unnamed;

public final class ForegroundEventCountFlag extends ConfigFlag {
   public static ForegroundEventCountFlag INSTANCE;

   @Override
   public final String isEnabled() {
      return "com.google.firebase.perf.TraceEventCountForeground";
   }
}
