/*
 * Holds one boolean feature flag, default false, registered in the shared registry on class load.
 */
package unnamed;

public final class ExperimentFlags {
   public static final FeatureFlag experimentFlag;

   static {
      FeatureFlag flag = FeatureFlagRegistry.shared.booleanFlag("45752928", false);
      experimentFlag = flag;
   }
}
