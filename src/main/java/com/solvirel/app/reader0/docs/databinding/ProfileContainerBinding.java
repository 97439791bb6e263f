/*
 * Holds the avatar background, avatar image and name views of a profile layout under a FrameLayout
 * root. inflate creates the tree, adds it to parent only when asked and a parent exists, then
 * calls bind. bind resolves the three ids in order, throws on the first absent one, and only then
 * casts the root.
 */
package com.solvirel.app.reader0.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.solvirel.app.reader0.docs.R;

/**
 * Views of layout/profile_container.xml that the code uses, with the root. bind fails with a NullPointerException
 * naming the first id the view tree lacks.
 */
public final class ProfileContainerBinding {
    /**
     * FrameLayout because bind casts the root to that class after the lookups.
     */
    private final android.widget.FrameLayout rootView;
    public final android.widget.ImageView avatarBackground;
    public final android.view.View avatarImage;
    public final android.widget.TextView nameText;

    public ProfileContainerBinding(android.widget.FrameLayout rootView, android.widget.ImageView avatarBackground, android.view.View avatarImage, android.widget.TextView nameText) {
        this.rootView = rootView;
        this.avatarBackground = avatarBackground;
        this.avatarImage = avatarImage;
        this.nameText = nameText;
    }

    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    public static ProfileContainerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ProfileContainerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that the inflater returns the inflated root rather than
        // parent; parent is still used to build the root's layout params.
        View root = inflater.inflate(R.layout.profile_container, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ProfileContainerBinding bind(View rootView) {
        int id;
        id = R.id.avatarBackground;
        android.widget.ImageView avatarBackground = rootView.findViewById(id);
        if (avatarBackground == null) {
            return missing(rootView, id);
        }
        id = R.id.avatarImage;
        // avatarImage is read as a plain View, so any view class under this id is accepted, while
        // avatarBackground must be an ImageView or the assignment throws ClassCastException.
        android.view.View avatarImage = rootView.findViewById(id);
        if (avatarImage == null) {
            return missing(rootView, id);
        }
        id = R.id.nameText;
        android.widget.TextView nameText = rootView.findViewById(id);
        if (nameText == null) {
            return missing(rootView, id);
        }
        return new ProfileContainerBinding((android.widget.FrameLayout) rootView, avatarBackground, avatarImage, nameText);
    }

    private static ProfileContainerBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
