/*
 * Holds one flag taken from the shared registry, with a default of false.
 */
package unnamed;

public final class FeatureFlags {

    public static final FeatureFlag experimentFlag = FeatureFlagRegistry.instance.flag("45767976", false);
}
