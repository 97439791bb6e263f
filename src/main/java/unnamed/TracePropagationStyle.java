/*
 * Two propagation styles, each carrying a key prefix string.
 */
package unnamed;

public enum TracePropagationStyle {
   DATADOG("_dd.p."),
   W3C("t.");

   /**
    * values() returns a new array on every call, so ALL caches it once and COUNT stores its
    * length.
    */
   public static final TracePropagationStyle[] ALL = values();
   public static final int COUNT;
   public final String prefix;

   static {
      COUNT = ALL.length;
   }

   private TracePropagationStyle(String prefix) {
      this.prefix = prefix;
   }
}
