/*
 * Singleton consumer that disposes the Observer passed to accept; adapter wraps INSTANCE through
 * ConsumerFactory.
 */
package unnamed;

public enum VoidConsumer implements Consumer2 {
   INSTANCE;

   public static final ConsumerFactory adapter = ConsumerFactory.of(INSTANCE);

   private VoidConsumer() {
   }

   @Override
   public final void accept(Object value) {
      ((Observer)value).dispose();
   }
}
