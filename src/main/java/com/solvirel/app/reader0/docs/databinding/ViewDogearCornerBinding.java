/*
 * Binds the dog-ear corner layout, a FrameLayout root holding one image view. inflate builds the
 * view tree and optionally adds it to a parent. bind then finds the image by id and wraps the root
 * and the image in an immutable holder.
 */
package com.solvirel.app.reader0.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.solvirel.app.reader0.docs.R;

/**
 * Views of layout/view_dogear_corner.xml that the code uses, with the root. bind fails with a NullPointerException
 * naming the first id the view tree lacks.
 */
public final class ViewDogearCornerBinding {
    private final android.widget.FrameLayout rootView;
    public final component.SolvirelImageView dogearCornerGroupSolvirelImageView;

    public ViewDogearCornerBinding(android.widget.FrameLayout rootView, component.SolvirelImageView dogearCornerGroupSolvirelImageView) {
        this.rootView = rootView;
        this.dogearCornerGroupSolvirelImageView = dogearCornerGroupSolvirelImageView;
    }

    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    public static ViewDogearCornerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewDogearCornerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own FrameLayout rather than the
        // parent. bind needs that view, because with true it would receive the parent and fail its
        // cast.
        View root = inflater.inflate(R.layout.view_dogear_corner, parent, false);
        // When parent is null, attaching is skipped even if requested, and the view comes back
        // detached.
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewDogearCornerBinding bind(View rootView) {
        int id;
        // The id is kept in a local so that missing can name the resource that was not found.
        id = R.id.dogearCornerGroupSolvirelImageView;
        component.SolvirelImageView dogearCornerGroupSolvirelImageView = rootView.findViewById(id);
        if (dogearCornerGroupSolvirelImageView == null) {
            return missing(rootView, id);
        }
        // A root that is not a FrameLayout, for example a parent passed by mistake, fails here
        // with ClassCastException.
        return new ViewDogearCornerBinding((android.widget.FrameLayout) rootView, dogearCornerGroupSolvirelImageView);
    }

    private static ViewDogearCornerBinding missing(View rootView, int id) {
        // Always throws. The binding return type only lets bind write "return missing(...)".
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
