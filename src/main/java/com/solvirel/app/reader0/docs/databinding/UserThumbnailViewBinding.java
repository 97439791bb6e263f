package com.solvirel.app.reader0.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.solvirel.app.reader0.docs.R;

/**
 * Views of layout/user_thumbnail_view.xml that the code uses, with the root. bind fails with a NullPointerException
 * naming the first id the view tree lacks.
 */
public final class UserThumbnailViewBinding {
    private final android.view.ViewGroup rootView;
    public final component.SolvirelImageView image;
    public final android.widget.TextView placeholder;

    public UserThumbnailViewBinding(android.view.ViewGroup rootView, component.SolvirelImageView image, android.widget.TextView placeholder) {
        this.rootView = rootView;
        this.image = image;
        this.placeholder = placeholder;
    }

    public android.view.ViewGroup getRoot() {
        return rootView;
    }

    /** The layout is a merge: its children are added to parent, which is the binding's root. */
    public static UserThumbnailViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.user_thumbnail_view, parent);
        return bind(parent);
    }

    public static UserThumbnailViewBinding bind(View rootView) {
        int id;
        id = R.id.image;
        component.SolvirelImageView image = rootView.findViewById(id);
        if (image == null) {
            return missing(rootView, id);
        }
        id = R.id.placeholder;
        android.widget.TextView placeholder = rootView.findViewById(id);
        if (placeholder == null) {
            return missing(rootView, id);
        }
        return new UserThumbnailViewBinding((android.view.ViewGroup) rootView, image, placeholder);
    }

    private static UserThumbnailViewBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
