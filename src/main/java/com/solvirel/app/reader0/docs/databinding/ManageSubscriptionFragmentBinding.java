/*
 * Gives callers typed references to the seven child views and the root of one layout, so they can
 * reach them without further lookups. Both inflate methods end in bind, and bind may also be
 * called directly on a tree that is already inflated. bind looks up each id in turn, stops at the
 * first one that is absent, and passes the results to the constructor. The instance holds nothing
 * but these final view references.
 */
package com.solvirel.app.reader0.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.solvirel.app.reader0.docs.R;

/**
 * Views of layout/manage_subscription_fragment.xml that the code uses, with the root. bind fails with a NullPointerException
 * naming the first id the view tree lacks.
 */
public final class ManageSubscriptionFragmentBinding {
    /**
     * Kept private and read through getRoot, while the child views are public final fields set
     * once in the constructor.
     */
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;
    public final component.TextView ctaText;
    public final androidx.appcompat.widget.AppCompatImageButton dismissButton;
    public final android.view.View divider;
    public final android.view.View headerBg;
    public final component.SolvirelImageView manageSubscriptionGraphic;
    public final component.TextView subtitle;
    public final component.TextView title;

    /**
     * Stores the references exactly as given, with no checks; bind is the path that guarantees
     * that none of them is null.
     */
    public ManageSubscriptionFragmentBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, component.TextView ctaText, androidx.appcompat.widget.AppCompatImageButton dismissButton, android.view.View divider, android.view.View headerBg, component.SolvirelImageView manageSubscriptionGraphic, component.TextView subtitle, component.TextView title) {
        this.rootView = rootView;
        this.ctaText = ctaText;
        this.dismissButton = dismissButton;
        this.divider = divider;
        this.headerBg = headerBg;
        this.manageSubscriptionGraphic = manageSubscriptionGraphic;
        this.subtitle = subtitle;
        this.title = title;
    }

    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent and never attaches, so the caller must add getRoot() to a container itself.
     */
    public static ManageSubscriptionFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ManageSubscriptionFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Giving the parent while passing false lets the inflater build the root's layout params
        // for that parent's type, and attaching is left to the step below. With a null parent the
        // root gets no parent-derived params.
        View root = inflater.inflate(R.layout.manage_subscription_fragment, parent, false);
        // Attaches only when it is asked to and a parent exists, so attachToParent true with a
        // null parent returns a detached tree instead of failing.
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ManageSubscriptionFragmentBinding bind(View rootView) {
        // One variable serves every lookup so that the failure path can report the id that was
        // just tried. Lookups run in field order, so if both divider and title are absent, the
        // message names divider.
        int id;
        id = R.id.ctaText;
        component.TextView ctaText = rootView.findViewById(id);
        if (ctaText == null) {
            // missing always throws, so this return never hands back a value; it only satisfies
            // the compiler's need for one.
            return missing(rootView, id);
        }
        id = R.id.dismissButton;
        androidx.appcompat.widget.AppCompatImageButton dismissButton = rootView.findViewById(id);
        if (dismissButton == null) {
            return missing(rootView, id);
        }
        id = R.id.divider;
        android.view.View divider = rootView.findViewById(id);
        if (divider == null) {
            return missing(rootView, id);
        }
        id = R.id.headerBg;
        android.view.View headerBg = rootView.findViewById(id);
        if (headerBg == null) {
            return missing(rootView, id);
        }
        id = R.id.manageSubscriptionGraphic;
        component.SolvirelImageView manageSubscriptionGraphic = rootView.findViewById(id);
        if (manageSubscriptionGraphic == null) {
            return missing(rootView, id);
        }
        id = R.id.subtitle;
        component.TextView subtitle = rootView.findViewById(id);
        if (subtitle == null) {
            return missing(rootView, id);
        }
        id = R.id.title;
        component.TextView title = rootView.findViewById(id);
        if (title == null) {
            return missing(rootView, id);
        }
        // The root is cast, not looked up, so a tree whose root is not a ConstraintLayout passes
        // all seven lookups and then fails here with a ClassCastException.
        return new ManageSubscriptionFragmentBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, ctaText, dismissButton, divider, headerBg, manageSubscriptionGraphic, subtitle, title);
    }

    private static ManageSubscriptionFragmentBinding missing(View rootView, int id) {
        // getResourceName turns the numeric id into its full resource name, so the message shows a
        // readable name instead of an integer.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
