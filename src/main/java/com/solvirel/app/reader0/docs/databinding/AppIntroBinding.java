/*
 * Typed access to the six views of app_intro that the code uses: a top background view, the pager,
 * its page indicator, and the login, create-account and skip controls. inflate builds the layout
 * and hands its root to bind, which looks up the ids in field order and builds the binding. bind
 * alone serves a tree inflated elsewhere.
 */
package com.solvirel.app.reader0.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.solvirel.app.reader0.docs.R;

/**
 * Views of layout/app_intro.xml that the code uses, with the root. bind fails with a NullPointerException
 * naming the first id the view tree lacks.
 */
public final class AppIntroBinding {
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;
    public final android.view.View topBackground;
    public final androidx.viewpager.widget.ViewPager pager;
    public final component.PageIndicatorView pageIndicator;
    public final android.widget.Button loginButton;
    public final android.widget.Button createAccountButton;
    /**
     * Typed as a TextView, so any TextView subclass in the layout, a Button among them, fits here.
     */
    public final android.widget.TextView skipIntroButton;

    public AppIntroBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, android.view.View topBackground, androidx.viewpager.widget.ViewPager pager, component.PageIndicatorView pageIndicator, android.widget.Button loginButton, android.widget.Button createAccountButton, android.widget.TextView skipIntroButton) {
        this.rootView = rootView;
        this.topBackground = topBackground;
        this.pager = pager;
        this.pageIndicator = pageIndicator;
        this.loginButton = loginButton;
        this.createAccountButton = createAccountButton;
        this.skipIntroButton = skipIntroButton;
    }

    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Uses no parent, so the root gets no layout params from one and stays detached.
     */
    public static AppIntroBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AppIntroBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attachToRoot false lets the parent shape the root's layout
        // params. Attaching is done by hand below, and a null parent makes attachToParent have no
        // effect.
        View root = inflater.inflate(R.layout.app_intro, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Stops at the first absent id in field order; a layout lacking both pager and loginButton
     * reports only pager.
     */
    public static AppIntroBinding bind(View rootView) {
        int id;
        id = R.id.topBackground;
        android.view.View topBackground = rootView.findViewById(id);
        if (topBackground == null) {
            return missing(rootView, id);
        }
        id = R.id.pager;
        androidx.viewpager.widget.ViewPager pager = rootView.findViewById(id);
        if (pager == null) {
            return missing(rootView, id);
        }
        id = R.id.pageIndicator;
        component.PageIndicatorView pageIndicator = rootView.findViewById(id);
        if (pageIndicator == null) {
            return missing(rootView, id);
        }
        id = R.id.loginButton;
        android.widget.Button loginButton = rootView.findViewById(id);
        if (loginButton == null) {
            return missing(rootView, id);
        }
        id = R.id.createAccountButton;
        android.widget.Button createAccountButton = rootView.findViewById(id);
        if (createAccountButton == null) {
            return missing(rootView, id);
        }
        id = R.id.skipIntroButton;
        android.widget.TextView skipIntroButton = rootView.findViewById(id);
        if (skipIntroButton == null) {
            return missing(rootView, id);
        }
        // The root cast throws ClassCastException unless the root of the tree is a
        // ConstraintLayout.
        return new AppIntroBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, topBackground, pager, pageIndicator, loginButton, createAccountButton, skipIntroButton);
    }

    /**
     * Never returns normally. The return type lets bind use it as a return expression.
     */
    private static AppIntroBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
