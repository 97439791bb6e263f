/*
 * Dagger factory for EpubViewerController. create stores five providers. Each get pulls one value
 * from every provider and hands them to newInstance, which calls the constructor, so every get
 * builds a new controller. newInstance can also be called directly with ready values, skipping the
 * providers.
 */
package com.solvirel.external.epubviewer.impl;

import android.content.res.Resources;

import com.solvirel.external.epubviewer.EpubViewerListener;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlin.coroutines.CoroutineContext;

import com.google.gson.Gson;

public final class EpubViewerController_Factory implements Factory<EpubViewerController> {
    private final Provider<Gson> gsonProvider;

    /**
     * Both coroutine providers have the same type, so only argument position separates the general
     * dispatcher from the web-view one. Swapping them in create or get would still compile.
     */
    private final Provider<CoroutineContext> dispatcherProvider;

    private final Provider<CoroutineContext> webViewDispatcherProvider;

    private final Provider<EpubViewerListener> epubListenerProvider;

    private final Provider<Resources> resourcesProvider;

    /**
     * Private, so instances come only from create.
     */
    private EpubViewerController_Factory(Provider<Gson> gsonProvider,
            Provider<CoroutineContext> dispatcherProvider,
            Provider<CoroutineContext> webViewDispatcherProvider,
            Provider<EpubViewerListener> epubListenerProvider,
            Provider<Resources> resourcesProvider) {
        this.gsonProvider = gsonProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.webViewDispatcherProvider = webViewDispatcherProvider;
        this.epubListenerProvider = epubListenerProvider;
        this.resourcesProvider = resourcesProvider;
    }

    public static EpubViewerController_Factory create(Provider<Gson> gsonProvider,
            Provider<CoroutineContext> dispatcherProvider,
            Provider<CoroutineContext> webViewDispatcherProvider,
            Provider<EpubViewerListener> epubListenerProvider,
            Provider<Resources> resourcesProvider) {
        return new EpubViewerController_Factory(gsonProvider, dispatcherProvider, webViewDispatcherProvider, epubListenerProvider, resourcesProvider);
    }

    public static EpubViewerController newInstance(Gson gson, CoroutineContext dispatcher, CoroutineContext webViewDispatcher, EpubViewerListener epubListener, Resources resources) {
        return new EpubViewerController(gson, dispatcher, webViewDispatcher, epubListener, resources);
    }

    @Override
    public EpubViewerController get() {
        // Arguments follow the constructor's order: Gson, dispatcher, web-view dispatcher,
        // listener, Resources.
        return newInstance(gsonProvider.get(), dispatcherProvider.get(), webViewDispatcherProvider.get(), epubListenerProvider.get(), resourcesProvider.get());
    }
}
