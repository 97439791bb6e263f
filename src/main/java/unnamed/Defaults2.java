/*
 * Exposes DefaultFactories.DEFAULT as a shared static default factory.
 */
package unnamed;

public abstract class Defaults2 {
   public static final Factory2 defaultFactory;

   static {
      defaultFactory = DefaultFactories.DEFAULT;
   }
}
