/*
 * Wraps a ConstraintLayout root and its authorsList RecyclerView, the only required view. inflate
 * creates the tree and passes it to bind, which is the only place the check happens.
 */
package com.solvirel.app.reader0.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.solvirel.app.reader0.docs.R;

/**
 * Views of layout/contributor_list.xml that have an id, with the root. bind fails with a NullPointerException
 * naming the first id the view tree lacks.
 */
public class ContributorListBinding {
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;
    public final androidx.recyclerview.widget.RecyclerView authorsList;

    public ContributorListBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, androidx.recyclerview.widget.RecyclerView authorsList) {
        this.rootView = rootView;
        this.authorsList = authorsList;
    }

    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    public static ContributorListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent only lends layout params during inflation. The root is added by hand when
     * attachToParent is true and parent is non-null, and it is added before bind checks anything.
     */
    public static ContributorListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.contributor_list, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The single check is written inline, with no helper method. The root cast throws
     * ClassCastException if the view is not a ConstraintLayout.
     */
    public static ContributorListBinding bind(View rootView) {
        androidx.recyclerview.widget.RecyclerView authorsList = rootView.findViewById(R.id.authorsList);
        if (authorsList == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.authorsList));
        }
        return new ContributorListBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, authorsList);
    }
}
