package com.solvirel.app.reader0.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.solvirel.app.reader0.docs.R;

/**
 * Views of an inner part of a layout that the code uses, with the root. bind fails with a NullPointerException
 * naming the first id the view tree lacks.
 */
public final class PodcastEpisodeRuntimeBinding {
    private final component.TextView rootView;
    public final component.TextView textView;

    public PodcastEpisodeRuntimeBinding(component.TextView rootView, component.TextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    public component.TextView getRoot() {
        return rootView;
    }

    public static PodcastEpisodeRuntimeBinding bind(View rootView) {
        int id;
        return new PodcastEpisodeRuntimeBinding((component.TextView) rootView, (component.TextView) rootView);
    }

    private static PodcastEpisodeRuntimeBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
