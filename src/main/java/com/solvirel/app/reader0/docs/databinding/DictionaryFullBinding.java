/*
 * Wraps a view tree that already exists; there is no inflate here. bind finds the web view and the
 * loader container under the given root, passes the container to DictionaryLoaderBinding.bind, and
 * stores all three views in one immutable holder. FragmentDictionaryFullBinding calls this bind
 * for its dictionaryView child, so any failure here surfaces while that fragment's layout is being
 * bound.
 */
package com.solvirel.app.reader0.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.solvirel.app.reader0.docs.R;

/**
 * Views of an inner part of a layout that the code uses, with the root. bind fails with a NullPointerException
 * naming the first id the view tree lacks.
 */
public final class DictionaryFullBinding {
    private final android.widget.FrameLayout rootView;
    public final android.webkit.WebView dictionaryWebView;
    public final DictionaryLoaderBinding loader;

    public DictionaryFullBinding(android.widget.FrameLayout rootView, android.webkit.WebView dictionaryWebView, DictionaryLoaderBinding loader) {
        this.rootView = rootView;
        this.dictionaryWebView = dictionaryWebView;
        this.loader = loader;
    }

    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    public static DictionaryFullBinding bind(View rootView) {
        int id;
        id = R.id.dictionaryWebView;
        android.webkit.WebView dictionaryWebView = rootView.findViewById(id);
        if (dictionaryWebView == null) {
            return missing(rootView, id);
        }
        id = R.id.loader;
        View loaderView = rootView.findViewById(id);
        if (loaderView == null) {
            return missing(rootView, id);
        }
        // Runs only after the loader container is found. The nested bind can still throw for its
        // own ProgressBar, and its message then names loaderProgress, not loader.
        DictionaryLoaderBinding loader = DictionaryLoaderBinding.bind(loaderView);
        // The root cast requires a FrameLayout. If the lookups succeed on another view type, this
        // line throws ClassCastException.
        return new DictionaryFullBinding((android.widget.FrameLayout) rootView, dictionaryWebView, loader);
    }

    /**
     * Never returns normally. The declared return type only lets bind write return missing(...) to
     * end a branch.
     */
    private static DictionaryFullBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
