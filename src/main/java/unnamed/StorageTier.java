/*
 * Three storage tiers, each declared with an int passed to the constructor.
 */
package unnamed;

public enum StorageTier {
   MEMORY(-16711936),
   DISK(-16776961),
   NETWORK(-65536);

   private StorageTier(int debugColor) {
   }
}
