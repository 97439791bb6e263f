/*
 * Binds the subscriber onboarding layout: the root, also stored as rootLayout, plus a back button
 * and a skip button found by id. bind checks backButton then skipButton and throws through missing
 * for the first absent one. inflate attaches the root only on request and then binds it.
 */
package com.solvirel.app.reader0.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.solvirel.app.reader0.docs.R;

/**
 * Views of layout/fragment_subscriber_onboarding.xml that the code uses, with the root. bind fails with a NullPointerException
 * naming the first id the view tree lacks.
 */
public final class FragmentSubscriberOnboardingBinding {
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;
    public final component.SolvirelImageView backButton;
    /**
     * Set from the root itself in bind, so it is the same object getRoot returns.
     */
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public final component.TextView skipButton;

    public FragmentSubscriberOnboardingBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, component.SolvirelImageView backButton, androidx.constraintlayout.widget.ConstraintLayout rootLayout, component.TextView skipButton) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.rootLayout = rootLayout;
        this.skipButton = skipButton;
    }

    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentSubscriberOnboardingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentSubscriberOnboardingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Parent supplies layout params while attach stays false; the explicit addView below is
        // the only place the root joins parent.
        View root = inflater.inflate(R.layout.fragment_subscriber_onboarding, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentSubscriberOnboardingBinding bind(View rootView) {
        // Shared by both checks so missing reports whichever id failed, with backButton taking
        // precedence when both are absent.
        int id;
        id = R.id.backButton;
        component.SolvirelImageView backButton = rootView.findViewById(id);
        if (backButton == null) {
            return missing(rootView, id);
        }
        id = R.id.skipButton;
        component.TextView skipButton = rootView.findViewById(id);
        if (skipButton == null) {
            return missing(rootView, id);
        }
        // The same rootView is cast to ConstraintLayout twice, once as the root and once as
        // rootLayout.
        return new FragmentSubscriberOnboardingBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, backButton, (androidx.constraintlayout.widget.ConstraintLayout) rootView, skipButton);
    }

    private static FragmentSubscriberOnboardingBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
