/*
 * Lists three kinds of flexibility: flexible lower, flexible upper and inflexible.
 */
package unnamed;

public enum Flexibility {
   FLEXIBLE_LOWER,
   FLEXIBLE_UPPER,
   INFLEXIBLE;

   private Flexibility() {
   }
}
