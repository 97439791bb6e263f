/*
 * Exposes the views of the search fragment layout to code. inflate builds the view tree and passes
 * its root to bind, which looks up the pager and returns a binding holding it. The root, cast to
 * LinearLayout, serves as both the root and searchResultsContainer, so the two fields name one
 * view.
 */
package com.solvirel.app.reader0.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.solvirel.app.reader0.docs.R;

/**
 * Views of layout/search_fragment.xml that the code uses, with the root. bind fails with a NullPointerException
 * naming the first id the view tree lacks.
 */
public final class SearchFragmentBinding {
    /**
     * Returned by getRoot; bind stores this same object in searchResultsContainer.
     */
    private final android.widget.LinearLayout rootView;
    public final android.widget.LinearLayout searchResultsContainer;
    public final androidx.viewpager.widget.ViewPager pager;

    public SearchFragmentBinding(android.widget.LinearLayout rootView, android.widget.LinearLayout searchResultsContainer, androidx.viewpager.widget.ViewPager pager) {
        this.rootView = rootView;
        this.searchResultsContainer = searchResultsContainer;
        this.pager = pager;
    }

    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static SearchFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SearchFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached and added by hand, so bind receives the layout's own
        // root rather than the parent; a non-null parent still supplies the layout params.
        View root = inflater.inflate(R.layout.search_fragment, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SearchFragmentBinding bind(View rootView) {
        int id;
        id = R.id.pager;
        androidx.viewpager.widget.ViewPager pager = rootView.findViewById(id);
        if (pager == null) {
            // missing throws in every case, so this return never completes; it only lets the call
            // stand where a value is expected.
            return missing(rootView, id);
        }
        // Both casts throw ClassCastException if the layout root is not a LinearLayout.
        return new SearchFragmentBinding((android.widget.LinearLayout) rootView, (android.widget.LinearLayout) rootView, pager);
    }

    private static SearchFragmentBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
