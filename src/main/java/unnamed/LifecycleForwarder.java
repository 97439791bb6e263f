/*
 * Registers itself in the owner's registry on start and unregisters on stop; owner must be set
 * before onStart.
 */
package unnamed;

public final class LifecycleForwarder extends ModifierNode implements RegistryListener {
   public ObserverRegistryHolder owner;

   @Override
   public final void onStart() {
      this.owner.registry.register(this);
   }

   @Override
   public final void onStop() {
      this.owner.registry.unregister(this);
   }
}
