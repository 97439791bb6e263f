/*
 * Inflates or binds the options card, a CardView root that holds a RecyclerView found by id.
 * inflate always builds the tree detached, adds it to parent only on request, then passes the root
 * to bind. bind checks the one required id and casts the root.
 */
package com.solvirel.app.reader0.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.solvirel.app.reader0.docs.R;

/**
 * Views of layout/display_options.xml that the code uses, with the root. bind fails with a NullPointerException
 * naming the first id the view tree lacks.
 */
public final class DisplayOptionsBinding {
    private final androidx.cardview.widget.CardView rootView;
    /**
     * Same object as rootView, because bind passes the root twice. card and getRoot() therefore
     * always return the same view.
     */
    public final androidx.cardview.widget.CardView card;
    public final androidx.recyclerview.widget.RecyclerView optionsList;

    public DisplayOptionsBinding(androidx.cardview.widget.CardView rootView, androidx.cardview.widget.CardView card, androidx.recyclerview.widget.RecyclerView optionsList) {
        this.rootView = rootView;
        this.card = card;
        this.optionsList = optionsList;
    }

    public androidx.cardview.widget.CardView getRoot() {
        return rootView;
    }

    public static DisplayOptionsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DisplayOptionsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false stops the inflater from attaching, while parent still supplies layout
        // params; the addView below does the attaching. Example: inflate(inflater) passes null and
        // false, so nothing is added and a detached root is bound.
        View root = inflater.inflate(R.layout.display_options, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DisplayOptionsBinding bind(View rootView) {
        int id;
        id = R.id.optionsList;
        androidx.recyclerview.widget.RecyclerView optionsList = rootView.findViewById(id);
        if (optionsList == null) {
            return missing(rootView, id);
        }
        // Both casts apply to the same root, so a root that is not a CardView throws
        // ClassCastException even when optionsList was found.
        return new DisplayOptionsBinding((androidx.cardview.widget.CardView) rootView, (androidx.cardview.widget.CardView) rootView, optionsList);
    }

    private static DisplayOptionsBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
