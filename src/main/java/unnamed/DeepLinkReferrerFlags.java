/*
 * Declares one boolean feature flag, created at class load in the default registry and off by
 * default.
 */
package unnamed;

public final class DeepLinkReferrerFlags {

    public static final FeatureFlag deepLinkReferrerCampaign;

    static {
        FeatureFlagRegistry featureFlagRegistry = FeatureFlagRegistry.defaultRegistry;
        deepLinkReferrerCampaign = featureFlagRegistry.createFlag("measurement.sdk.collection.last_deep_link_referrer_campaign2", false);
    }
}
