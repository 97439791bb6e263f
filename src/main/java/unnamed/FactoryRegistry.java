/*
 * Snapshots the helper's primary and secondary maps into two new HashMaps, so later puts on the
 * helper's maps do not show up here.
 */
package unnamed;

import java.util.HashMap;

public final class FactoryRegistry {
   public final HashMap factoriesByType;
   public final HashMap factoriesByName;

   public FactoryRegistry(SharedPrefsAndTypeHelper toCopy) {
      super();
      this.factoriesByType = new HashMap<>((HashMap)toCopy.primary);
      this.factoriesByName = new HashMap<>((HashMap)toCopy.secondary);
   }
}
