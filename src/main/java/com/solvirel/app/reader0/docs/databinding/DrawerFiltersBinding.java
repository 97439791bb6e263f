/*
 * Inflates the filters drawer's content into an existing ViewGroup and collects its six required
 * children. The layout's children go straight into parent, so the binding's root is that parent,
 * not a new view. bind then searches the parent's whole subtree in a fixed order: title,
 * filterCount, dismissButton, filtersListView, clearAll, applyFilters. The first absent id stops
 * binding with a NullPointerException, and the immutable holder is built only when all six are
 * found.
 */
package com.solvirel.app.reader0.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.solvirel.app.reader0.docs.R;

/**
 * Views of layout/drawer_filters.xml that the code uses, with the root. bind fails with a NullPointerException
 * naming the first id the view tree lacks.
 */
public final class DrawerFiltersBinding {
    private final android.view.ViewGroup rootView;
    public final android.widget.TextView title;
    public final android.widget.TextView filterCount;
    public final android.widget.ImageButton dismissButton;
    /**
     * Held as a plain View, so the lookup accepts any view type with this id.
     */
    public final android.view.View filtersListView;
    public final android.widget.TextView clearAll;
    public final android.widget.Button applyFilters;

    public DrawerFiltersBinding(android.view.ViewGroup rootView, android.widget.TextView title, android.widget.TextView filterCount, android.widget.ImageButton dismissButton, android.view.View filtersListView, android.widget.TextView clearAll, android.widget.Button applyFilters) {
        this.rootView = rootView;
        this.title = title;
        this.filterCount = filterCount;
        this.dismissButton = dismissButton;
        this.filtersListView = filtersListView;
        this.clearAll = clearAll;
        this.applyFilters = applyFilters;
    }

    public android.view.ViewGroup getRoot() {
        return rootView;
    }

    /** The layout is a merge: its children are added to parent, which is the binding's root. */
    public static DrawerFiltersBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Without a parent the merged children have nowhere to go, so this fails with the message
        // parent before the inflater is called.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches to parent, so the children become direct children of
        // parent.
        inflater.inflate(R.layout.drawer_filters, parent);
        // The search covers all of parent, so a view elsewhere in its subtree with one of these
        // ids can be the match; findViewById returns the first one it finds.
        return bind(parent);
    }

    public static DrawerFiltersBinding bind(View rootView) {
        int id;
        id = R.id.title;
        android.widget.TextView title = rootView.findViewById(id);
        if (title == null) {
            return missing(rootView, id);
        }
        id = R.id.filterCount;
        android.widget.TextView filterCount = rootView.findViewById(id);
        if (filterCount == null) {
            return missing(rootView, id);
        }
        id = R.id.dismissButton;
        android.widget.ImageButton dismissButton = rootView.findViewById(id);
        if (dismissButton == null) {
            return missing(rootView, id);
        }
        id = R.id.filtersListView;
        android.view.View filtersListView = rootView.findViewById(id);
        if (filtersListView == null) {
            return missing(rootView, id);
        }
        id = R.id.clearAll;
        android.widget.TextView clearAll = rootView.findViewById(id);
        if (clearAll == null) {
            return missing(rootView, id);
        }
        id = R.id.applyFilters;
        android.widget.Button applyFilters = rootView.findViewById(id);
        if (applyFilters == null) {
            return missing(rootView, id);
        }
        // Any ViewGroup passes this cast. A root that is only a View fails here, but only after
        // all six lookups have succeeded.
        return new DrawerFiltersBinding((android.view.ViewGroup) rootView, title, filterCount, dismissButton, filtersListView, clearAll, applyFilters);
    }

    private static DrawerFiltersBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
