/*
 * Fills the navGraph field of a DevFeaturesCategoryListActivity. The private constructor leaves
 * create as the only way to get an instance, and create keeps the provider. injectMembers pulls
 * one graph per call and hands it to the static injectNavGraph, which only assigns the field.
 */
package com.solvirel.app.features;

import dagger.MembersInjector;
import dagger.internal.Provider;

import unnamed.DevFeaturesCategoryListNavGraph;

public final class DevFeaturesCategoryListActivity_MembersInjector implements MembersInjector<DevFeaturesCategoryListActivity> {
    private final Provider<DevFeaturesCategoryListNavGraph> navGraphProvider;

    private DevFeaturesCategoryListActivity_MembersInjector(Provider<DevFeaturesCategoryListNavGraph> provider) {
        this.navGraphProvider = provider;
    }

    public static MembersInjector<DevFeaturesCategoryListActivity> create(Provider<DevFeaturesCategoryListNavGraph> provider) {
        return new DevFeaturesCategoryListActivity_MembersInjector(provider);
    }

    /**
     * This is a direct field write with no null check, so the activity's navGraph field must be
     * visible from this package.
     */
    public static void injectNavGraph(DevFeaturesCategoryListActivity devFeaturesCategoryListActivity, DevFeaturesCategoryListNavGraph devFeaturesCategoryListNavGraph) {
        devFeaturesCategoryListActivity.navGraph = devFeaturesCategoryListNavGraph;
    }

    @Override
    public void injectMembers(DevFeaturesCategoryListActivity devFeaturesCategoryListActivity) {
        injectNavGraph(devFeaturesCategoryListActivity, this.navGraphProvider.get());
    }
}
