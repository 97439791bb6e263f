/*
 * Binds the privacy policy notification layout: the root, six children found by id, and the root
 * again typed as a RoundedFrameLayout. bind walks the ids one at a time through a shared id
 * variable and hands any absent one to missing, which throws. When all are found, the constructor
 * receives them. inflate only builds the tree and attaches it on request before calling bind.
 */
package com.solvirel.app.reader0.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.solvirel.app.reader0.docs.R;

/**
 * Views of layout/fragment_privacy_policy_notification.xml that the code uses, with the root. bind fails with a NullPointerException
 * naming the first id the view tree lacks.
 */
public final class FragmentPrivacyPolicyNotificationBinding {
    private final android.widget.FrameLayout rootView;
    public final androidx.appcompat.widget.AppCompatButton acceptCta;
    public final component.TextView body;
    public final component.SolvirelImageView closeButton;
    public final androidx.appcompat.widget.LinearLayoutCompat ctaContainer;
    /**
     * Not looked up by id: bind fills it with the root view, so container and getRoot return the
     * same object.
     */
    public final component.RoundedFrameLayout container;
    public final androidx.core.widget.NestedScrollView scrollView;
    public final androidx.appcompat.widget.AppCompatButton viewPolicyCta;

    public FragmentPrivacyPolicyNotificationBinding(android.widget.FrameLayout rootView, androidx.appcompat.widget.AppCompatButton acceptCta, component.TextView body, component.SolvirelImageView closeButton, androidx.appcompat.widget.LinearLayoutCompat ctaContainer, component.RoundedFrameLayout container, androidx.core.widget.NestedScrollView scrollView, androidx.appcompat.widget.AppCompatButton viewPolicyCta) {
        this.rootView = rootView;
        this.acceptCta = acceptCta;
        this.body = body;
        this.closeButton = closeButton;
        this.ctaContainer = ctaContainer;
        this.container = container;
        this.scrollView = scrollView;
        this.viewPolicyCta = viewPolicyCta;
    }

    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentPrivacyPolicyNotificationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentPrivacyPolicyNotificationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_privacy_policy_notification, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentPrivacyPolicyNotificationBinding bind(View rootView) {
        // Each step stores here the id it is about to look up, so missing gets the exact id that
        // failed.
        int id;
        id = R.id.acceptCta;
        androidx.appcompat.widget.AppCompatButton acceptCta = rootView.findViewById(id);
        if (acceptCta == null) {
            // missing always throws. Writing it as a return lets the compiler treat the branch as
            // ending the method without an extra throw at each site.
            return missing(rootView, id);
        }
        id = R.id.body;
        component.TextView body = rootView.findViewById(id);
        if (body == null) {
            return missing(rootView, id);
        }
        id = R.id.closeButton;
        component.SolvirelImageView closeButton = rootView.findViewById(id);
        if (closeButton == null) {
            return missing(rootView, id);
        }
        id = R.id.ctaContainer;
        androidx.appcompat.widget.LinearLayoutCompat ctaContainer = rootView.findViewById(id);
        if (ctaContainer == null) {
            return missing(rootView, id);
        }
        id = R.id.scrollView;
        androidx.core.widget.NestedScrollView scrollView = rootView.findViewById(id);
        if (scrollView == null) {
            return missing(rootView, id);
        }
        id = R.id.viewPolicyCta;
        androidx.appcompat.widget.AppCompatButton viewPolicyCta = rootView.findViewById(id);
        if (viewPolicyCta == null) {
            return missing(rootView, id);
        }
        // The root is cast twice, to FrameLayout and to RoundedFrameLayout. If it is not both, a
        // ClassCastException is thrown here after every id was found.
        return new FragmentPrivacyPolicyNotificationBinding((android.widget.FrameLayout) rootView, acceptCta, body, closeButton, ctaContainer, (component.RoundedFrameLayout) rootView, scrollView, viewPolicyCta);
    }

    /**
     * Declared to return the binding type only so callers can return its result; it never returns
     * normally. getResourceName turns the numeric id into the resource name used in the message.
     */
    private static FragmentPrivacyPolicyNotificationBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
