/*
 * Keeps an annotation's value-argument map in a LazyValue built from the component's storage
 * manager and an initializer bound to this object, and getAllValueArguments reads that value
 * through the single delegated-property descriptor.
 */
package unnamed;

import java.util.Map;

public final class ArgumentMapHolder extends ValueArgumentsBase {
   public final LazyValue allValueArguments;
   public static final Annotated[] delegatedProperties = new Annotated[]{new PropertyReference2(ArgumentMapHolder.class, "allValueArguments", "getAllValueArguments()Ljava/util/Map;", 0)};

   public ArgumentMapHolder(DescriptorContext descriptor, ComponentContext context) {
      super(context, descriptor, DefaultFactories.ANNOTATION_KIND);
      descriptor.getClass();
      context.getClass();
      // The holder's property info is cast to StorageManager, which backs the lazy value.
      PropertyInfo storage = ((ComponentHolder)context.holder).propertyInfo;
      ArityFunction initializer = new ArityFunction(23, this);
      StorageManager storageManager = (StorageManager)storage;
      storageManager.getClass();
      this.allValueArguments = new LazyValue(storageManager, initializer);
   }

   @Override
   public final Map getAllValueArguments() {
      // Index 0 is the only descriptor in the array and names allValueArguments.
      return (Map)LazyUtils.getValue(this.allValueArguments, delegatedProperties[0]);
   }
}
