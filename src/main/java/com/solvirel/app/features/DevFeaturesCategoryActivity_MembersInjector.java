/*
 * Sets the navGraph field of a DevFeaturesCategoryActivity from a provider. create wraps the
 * provider, and each injectMembers call asks it for a graph and writes it through injectNavGraph.
 * The static injectNavGraph can also be called directly when a graph is already at hand.
 */
package com.solvirel.app.features;

import dagger.MembersInjector;
import dagger.internal.Provider;

import unnamed.DevFeaturesNavGraph;

public final class DevFeaturesCategoryActivity_MembersInjector implements MembersInjector<DevFeaturesCategoryActivity> {
    private final Provider<DevFeaturesNavGraph> navGraphProvider;

    private DevFeaturesCategoryActivity_MembersInjector(Provider<DevFeaturesNavGraph> provider) {
        this.navGraphProvider = provider;
    }

    public static MembersInjector<DevFeaturesCategoryActivity> create(Provider<DevFeaturesNavGraph> provider) {
        return new DevFeaturesCategoryActivity_MembersInjector(provider);
    }

    public static void injectNavGraph(DevFeaturesCategoryActivity devFeaturesCategoryActivity, DevFeaturesNavGraph devFeaturesNavGraph) {
        devFeaturesCategoryActivity.navGraph = devFeaturesNavGraph;
    }

    @Override
    public void injectMembers(DevFeaturesCategoryActivity devFeaturesCategoryActivity) {
        // get is called on every injection, so whether activities share one graph depends on how
        // the provider hands out instances.
        injectNavGraph(devFeaturesCategoryActivity, this.navGraphProvider.get());
    }
}
