/*
 * Holds one SwitchingProvider, set once at construction and never replaced.
 */
package unnamed;

public final class ConfigHolder {
   public final SwitchingProvider config;

   public ConfigHolder(SwitchingProvider config) {
      this.config = config;
   }
}
