/*
 * Binds the title, subtitle, badge, toggle button and content frame of a collapsible section whose
 * layout is a merge. inflate puts the children into a required parent and binds on that parent.
 * bind finds each view by its short id and stores it under a longer field name.
 */
package com.solvirel.app.reader0.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.solvirel.app.reader0.docs.R;

/**
 * Views of layout/collapsible_layout.xml that the code uses, with the root. bind fails with a NullPointerException
 * naming the first id the view tree lacks.
 */
public final class CollapsibleLayoutBinding {
    private final android.view.ViewGroup rootView;
    public final android.widget.TextView badgeView;
    public final android.widget.ImageButton toggleButton;
    public final android.widget.FrameLayout contentView;
    public final android.widget.TextView subtitleView;
    public final android.widget.TextView titleView;

    public CollapsibleLayoutBinding(android.view.ViewGroup rootView, android.widget.TextView badgeView, android.widget.ImageButton toggleButton, android.widget.FrameLayout contentView, android.widget.TextView subtitleView, android.widget.TextView titleView) {
        this.rootView = rootView;
        this.badgeView = badgeView;
        this.toggleButton = toggleButton;
        this.contentView = contentView;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
    }

    public android.view.ViewGroup getRoot() {
        return rootView;
    }

    /** The layout is a merge: its children are added to parent, which is the binding's root. */
    public static CollapsibleLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // A null parent throws before inflation, because merge children need a parent to join.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Adds the children to parent. bind then runs on parent, so short ids such as title or
        // content that are already used elsewhere in parent may be found first.
        inflater.inflate(R.layout.collapsible_layout, parent);
        return bind(parent);
    }

    /**
     * Looks up badge, button, content, subtitle and title in that order, and stores them as
     * badgeView, toggleButton, contentView, subtitleView and titleView. For example, a tree
     * lacking only content fails on the third lookup.
     */
    public static CollapsibleLayoutBinding bind(View rootView) {
        int id;
        id = R.id.badge;
        android.widget.TextView badgeView = rootView.findViewById(id);
        if (badgeView == null) {
            return missing(rootView, id);
        }
        id = R.id.button;
        android.widget.ImageButton toggleButton = rootView.findViewById(id);
        if (toggleButton == null) {
            return missing(rootView, id);
        }
        id = R.id.content;
        android.widget.FrameLayout contentView = rootView.findViewById(id);
        if (contentView == null) {
            return missing(rootView, id);
        }
        id = R.id.subtitle;
        android.widget.TextView subtitleView = rootView.findViewById(id);
        if (subtitleView == null) {
            return missing(rootView, id);
        }
        id = R.id.title;
        android.widget.TextView titleView = rootView.findViewById(id);
        if (titleView == null) {
            return missing(rootView, id);
        }
        return new CollapsibleLayoutBinding((android.view.ViewGroup) rootView, badgeView, toggleButton, contentView, subtitleView, titleView);
    }

    /**
     * Always throws, so no binding is ever built with a missing view.
     */
    private static CollapsibleLayoutBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
