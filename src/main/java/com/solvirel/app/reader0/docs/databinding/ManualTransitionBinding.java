/*
 * Wraps the root FrameLayout of a layout whose children the code does not reach by id. Both
 * inflate methods end in bind, which only casts the root and builds the instance.
 */
package com.solvirel.app.reader0.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.solvirel.app.reader0.docs.R;

/**
 * Views of layout/manual_transition.xml that the code uses, with the root. bind fails with a NullPointerException
 * naming the first id the view tree lacks.
 */
public final class ManualTransitionBinding {
    /**
     * Holds the only view reference and is exposed through getRoot.
     */
    private final android.widget.FrameLayout rootView;

    public ManualTransitionBinding(android.widget.FrameLayout rootView) {
        this.rootView = rootView;
    }

    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root is neither attached nor given layout params derived from a parent.
     */
    public static ManualTransitionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ManualTransitionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.manual_transition, parent, false);
        // Attaching happens here, and only when a parent exists, because the inflater was told not
        // to attach.
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ManualTransitionBinding bind(View rootView) {
        int id;
        // A root that is not a FrameLayout throws a ClassCastException; any other tree is accepted
        // as it is.
        return new ManualTransitionBinding((android.widget.FrameLayout) rootView);
    }

    private static ManualTransitionBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
