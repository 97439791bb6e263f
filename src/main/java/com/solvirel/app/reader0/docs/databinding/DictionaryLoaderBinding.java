package com.solvirel.app.reader0.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.solvirel.app.reader0.docs.R;

/**
 * Views of an inner part of a layout that the code uses, with the root. bind fails with a NullPointerException
 * naming the first id the view tree lacks.
 */
public final class DictionaryLoaderBinding {
    private final android.widget.FrameLayout rootView;
    public final android.widget.ProgressBar loaderProgress;

    public DictionaryLoaderBinding(android.widget.FrameLayout rootView, android.widget.ProgressBar loaderProgress) {
        this.rootView = rootView;
        this.loaderProgress = loaderProgress;
    }

    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    public static DictionaryLoaderBinding bind(View rootView) {
        int id;
        id = R.id.loaderProgress;
        android.widget.ProgressBar loaderProgress = rootView.findViewById(id);
        if (loaderProgress == null) {
            return missing(rootView, id);
        }
        return new DictionaryLoaderBinding((android.widget.FrameLayout) rootView, loaderProgress);
    }

    private static DictionaryLoaderBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
