/*
 * Inflates or binds the discover screen, whose one required child is goToSearchButton, itself a
 * ConstraintLayout. inflate builds the tree detached, attaches it when requested and a parent is
 * given, then calls bind. bind checks the single id and casts the root to ConstraintLayout.
 */
package com.solvirel.app.reader0.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.solvirel.app.reader0.docs.R;

/**
 * Views of layout/fragment_discover.xml that the code uses, with the root. bind fails with a NullPointerException
 * naming the first id the view tree lacks.
 */
public final class FragmentDiscoverBinding {
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;
    /**
     * The lookup's inferred type casts to ConstraintLayout, so a view with this id of any other
     * type makes bind throw ClassCastException.
     */
    public final androidx.constraintlayout.widget.ConstraintLayout goToSearchButton;

    public FragmentDiscoverBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, androidx.constraintlayout.widget.ConstraintLayout goToSearchButton) {
        this.rootView = rootView;
        this.goToSearchButton = goToSearchButton;
    }

    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentDiscoverBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentDiscoverBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false with parent applies parent's layout params without attaching. The addView
        // below performs the attach only when both conditions hold.
        View root = inflater.inflate(R.layout.fragment_discover, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentDiscoverBinding bind(View rootView) {
        int id;
        id = R.id.goToSearchButton;
        androidx.constraintlayout.widget.ConstraintLayout goToSearchButton = rootView.findViewById(id);
        if (goToSearchButton == null) {
            return missing(rootView, id);
        }
        // Reached only when goToSearchButton exists. The root cast fails if the root is not a
        // ConstraintLayout.
        return new FragmentDiscoverBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, goToSearchButton);
    }

    /**
     * Never returns normally; the return type only lets bind end a branch with return
     * missing(...).
     */
    private static FragmentDiscoverBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
