/*
 * Exposes the subscription plan list layout to code. inflate builds the tree and passes its root
 * to bind, which looks up six required views in a fixed order and throws on the first one that is
 * missing. The root is cast to LinearLayout and returned by getRoot. The close button, footer,
 * plan list, both subscribe views and the disclaimer are public fields.
 */
package com.solvirel.app.reader0.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.solvirel.app.reader0.docs.R;

/**
 * Views of layout/fragment_subscription_plan_list.xml that have an id, with the root. bind fails with a NullPointerException
 * naming the first id the view tree lacks.
 */
public class SubscriptionPlanListBinding {
    private final android.widget.LinearLayout rootView;
    public final component.SolvirelImageView closeButton;
    public final android.widget.LinearLayout footerContainer;
    public final androidx.recyclerview.widget.RecyclerView planList;
    public final androidx.appcompat.widget.AppCompatButton primarySubscribeButton;
    public final android.widget.TextView secondarySubscribeButton;
    public final android.widget.TextView subscribeDisclaimer;

    /**
     * Stores the views as given without checks; only bind ensures they are non-null.
     */
    public SubscriptionPlanListBinding(android.widget.LinearLayout rootView, component.SolvirelImageView closeButton, android.widget.LinearLayout footerContainer, androidx.recyclerview.widget.RecyclerView planList, androidx.appcompat.widget.AppCompatButton primarySubscribeButton, android.widget.TextView secondarySubscribeButton, android.widget.TextView subscribeDisclaimer) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.footerContainer = footerContainer;
        this.planList = planList;
        this.primarySubscribeButton = primarySubscribeButton;
        this.secondarySubscribeButton = secondarySubscribeButton;
        this.subscribeDisclaimer = subscribeDisclaimer;
    }

    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static SubscriptionPlanListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SubscriptionPlanListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached and added by hand, so bind gets the layout's own root
        // rather than the parent; a non-null parent still supplies the layout params.
        View root = inflater.inflate(R.layout.fragment_subscription_plan_list, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The checks run in this order: closeButton, footerContainer, planList,
     * primarySubscribeButton, secondarySubscribeButton, subscribeDisclaimer. If only planList is
     * absent, the first two lookups succeed, the third throws naming package:id/planList, and the
     * last three are never looked up.
     */
    public static SubscriptionPlanListBinding bind(View rootView) {
        component.SolvirelImageView closeButton = rootView.findViewById(R.id.closeButton);
        if (closeButton == null) {
            // getResourceName turns the int id into a readable resource name for the message.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.closeButton));
        }
        android.widget.LinearLayout footerContainer = rootView.findViewById(R.id.footerContainer);
        if (footerContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.footerContainer));
        }
        androidx.recyclerview.widget.RecyclerView planList = rootView.findViewById(R.id.planList);
        if (planList == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.planList));
        }
        androidx.appcompat.widget.AppCompatButton primarySubscribeButton = rootView.findViewById(R.id.primarySubscribeButton);
        if (primarySubscribeButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.primarySubscribeButton));
        }
        // Typed as TextView, so any TextView with this id passes the lookup.
        android.widget.TextView secondarySubscribeButton = rootView.findViewById(R.id.secondarySubscribeButton);
        if (secondarySubscribeButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.secondarySubscribeButton));
        }
        android.widget.TextView subscribeDisclaimer = rootView.findViewById(R.id.subscribeDisclaimer);
        if (subscribeDisclaimer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.subscribeDisclaimer));
        }
        // Casting rootView to LinearLayout throws ClassCastException if the layout root is another
        // type; this runs only after all six checks pass.
        return new SubscriptionPlanListBinding((android.widget.LinearLayout) rootView, closeButton, footerContainer, planList, primarySubscribeButton, secondarySubscribeButton, subscribeDisclaimer);
    }
}
