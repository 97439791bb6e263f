/*
 * Gives a RestartAppListener its AppRestartCase. injectMembers asks the stored provider for one
 * and assigns it through injectAppRestartCase, which is a plain field write.
 */
package com.solvirel.app.features;

import dagger.MembersInjector;
import dagger.internal.Provider;

import unnamed.AppRestartCase;

public final class RestartAppListener_MembersInjector implements MembersInjector<RestartAppListener> {
    private final Provider<AppRestartCase> appRestartCaseProvider;

    private RestartAppListener_MembersInjector(Provider<AppRestartCase> provider) {
        this.appRestartCaseProvider = provider;
    }

    public static MembersInjector<RestartAppListener> create(Provider<AppRestartCase> provider) {
        return new RestartAppListener_MembersInjector(provider);
    }

    public static void injectAppRestartCase(RestartAppListener restartAppListener, AppRestartCase appRestartCase) {
        restartAppListener.appRestartCase = appRestartCase;
    }

    @Override
    public void injectMembers(RestartAppListener restartAppListener) {
        // Until this runs, the listener's appRestartCase field keeps its default value, so
        // injection must come before any use of it.
        injectAppRestartCase(restartAppListener, this.appRestartCaseProvider.get());
    }
}
