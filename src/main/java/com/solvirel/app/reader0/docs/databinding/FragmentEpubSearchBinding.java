/*
 * Holds the root and five children of the search screen layout, looked up once so callers reach
 * the search field, progress bar, result list, state view and toolbar without repeated
 * findViewById calls. Every path to an instance runs through bind. bind requires each of the five
 * ids under the given root and requires the root to be a ConstraintLayout. inflate with a parent
 * uses the parent only for layout params, then attaches the root by hand when attachToParent is
 * true.
 */
package com.solvirel.app.reader0.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.solvirel.app.reader0.docs.R;

/**
 * Views of layout/fragment_epub_search.xml that have an id, with the root. bind fails with a NullPointerException
 * naming the first id the view tree lacks.
 */
public class FragmentEpubSearchBinding {
    /**
     * Returned as is by getRoot; no other member reads it.
     */
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;
    public final component.ContentStateView contentStateView;
    public final android.widget.ProgressBar searchProgressBar;
    public final androidx.recyclerview.widget.RecyclerView searchResultsList;
    public final com.solvirel.app.search.SearchAutoCompleteTextView searchView;
    public final com.solvirel.presentation.document.ReaderToolbarView toolbar;

    public FragmentEpubSearchBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, component.ContentStateView contentStateView, android.widget.ProgressBar searchProgressBar, androidx.recyclerview.widget.RecyclerView searchResultsList, com.solvirel.app.search.SearchAutoCompleteTextView searchView, com.solvirel.presentation.document.ReaderToolbarView toolbar) {
        this.rootView = rootView;
        this.contentStateView = contentStateView;
        this.searchProgressBar = searchProgressBar;
        this.searchResultsList = searchResultsList;
        this.searchView = searchView;
        this.toolbar = toolbar;
    }

    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentEpubSearchBinding inflate(LayoutInflater inflater) {
        // With a null parent the root's layout_ attributes from the XML get no params object, and
        // the view is returned unattached.
        return inflate(inflater, null, false);
    }

    public static FragmentEpubSearchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_epub_search, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * findViewById searches rootView and its descendants, but the final cast applies to rootView
     * itself, so pass the layout's own root, which must be a ConstraintLayout.
     */
    public static FragmentEpubSearchBinding bind(View rootView) {
        component.ContentStateView contentStateView = rootView.findViewById(R.id.contentStateView);
        if (contentStateView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.contentStateView));
        }
        android.widget.ProgressBar searchProgressBar = rootView.findViewById(R.id.searchProgressBar);
        if (searchProgressBar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.searchProgressBar));
        }
        androidx.recyclerview.widget.RecyclerView searchResultsList = rootView.findViewById(R.id.searchResultsList);
        if (searchResultsList == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.searchResultsList));
        }
        com.solvirel.app.search.SearchAutoCompleteTextView searchView = rootView.findViewById(R.id.searchView);
        if (searchView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.searchView));
        }
        // toolbar is checked last, so a tree missing both searchView and toolbar reports
        // searchView.
        com.solvirel.presentation.document.ReaderToolbarView toolbar = rootView.findViewById(R.id.toolbar);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.toolbar));
        }
        return new FragmentEpubSearchBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, contentStateView, searchProgressBar, searchResultsList, searchView, toolbar);
    }
}
