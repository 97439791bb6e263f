/*
 * Binds the table of contents layout to its root, a RecyclerView and a toolbar, with rootLayout as
 * a second name for the root. bind requires only two ids, recyclerView then toolbar, and throws
 * through missing when either is absent. The inflate overloads build the tree and finish in bind.
 */
package com.solvirel.app.reader0.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.solvirel.app.reader0.docs.R;

/**
 * Views of layout/fragment_reader_table_of_contents_new.xml that the code uses, with the root. bind fails with a NullPointerException
 * naming the first id the view tree lacks.
 */
public final class FragmentReaderTableOfContentsNewBinding {
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;
    /**
     * Filled with the root view itself rather than looked up, so it equals getRoot().
     */
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final com.solvirel.presentation.document.ReaderToolbarView toolbar;

    public FragmentReaderTableOfContentsNewBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, androidx.constraintlayout.widget.ConstraintLayout rootLayout, androidx.recyclerview.widget.RecyclerView recyclerView, com.solvirel.presentation.document.ReaderToolbarView toolbar) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentReaderTableOfContentsNewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentReaderTableOfContentsNewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent is passed with attach set to false so the root gets layout params from it. The
        // root is added below only when attachToParent is true and parent is non-null.
        View root = inflater.inflate(R.layout.fragment_reader_table_of_contents_new, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentReaderTableOfContentsNewBinding bind(View rootView) {
        int id;
        id = R.id.recyclerView;
        androidx.recyclerview.widget.RecyclerView recyclerView = rootView.findViewById(id);
        if (recyclerView == null) {
            return missing(rootView, id);
        }
        id = R.id.toolbar;
        com.solvirel.presentation.document.ReaderToolbarView toolbar = rootView.findViewById(id);
        if (toolbar == null) {
            return missing(rootView, id);
        }
        // The rootView and rootLayout arguments are the same cast of rootView, which must be a
        // ConstraintLayout.
        return new FragmentReaderTableOfContentsNewBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, (androidx.constraintlayout.widget.ConstraintLayout) rootView, recyclerView, toolbar);
    }

    private static FragmentReaderTableOfContentsNewBinding missing(View rootView, int id) {
        // Always throws a NullPointerException naming the resource; the declared return type lets
        // bind return its call.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
