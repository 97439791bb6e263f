/*
 * Single shared function type family entry named KFunction in the reflect package, using the
 * default kind id.
 */
package unnamed;

public final class KFunctionType extends FunctionTypeFamily {
   public static final KFunctionType INSTANCE = new KFunctionType(PackageNames.REFLECT, "KFunction", KindIds.DEFAULT.id);

   public KFunctionType(QualifiedName packageName, String className, int kindId) {
      super(packageName, className, kindId);
   }
}
