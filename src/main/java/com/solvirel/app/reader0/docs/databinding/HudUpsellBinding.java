/*
 * Holds typed references to the four views of the upsell layout and its root, so callers use
 * fields instead of repeated lookups. Either inflate overload builds the view tree, optionally
 * adds it to a parent, and hands the inflated root to bind. bind looks the views up in a fixed
 * order and stops at the first one it cannot find. The instance only stores references and never
 * changes the views.
 */
package com.solvirel.app.reader0.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.solvirel.app.reader0.docs.R;

/**
 * Views of layout/hud_upsell.xml that the code uses, with the root. bind fails with a NullPointerException
 * naming the first id the view tree lacks.
 */
public final class HudUpsellBinding {
    private final android.widget.LinearLayout rootView;
    public final android.view.View divider;
    public final android.widget.TextView descriptionText;
    public final android.widget.Button actionButton;
    public final android.widget.TextView messageText;

    public HudUpsellBinding(android.widget.LinearLayout rootView, android.view.View divider, android.widget.TextView descriptionText, android.widget.Button actionButton, android.widget.TextView messageText) {
        this.rootView = rootView;
        this.divider = divider;
        this.descriptionText = descriptionText;
        this.actionButton = actionButton;
        this.messageText = messageText;
    }

    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static HudUpsellBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HudUpsellBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with false and adding the root afterwards means bind always receives the
        // inflated root; passing true to the inflater would return the parent instead.
        View root = inflater.inflate(R.layout.hud_upsell, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HudUpsellBinding bind(View rootView) {
        // One id variable is reused so each failure path reports the id that was just looked up.
        int id;
        id = R.id.upsellDivider;
        android.view.View divider = rootView.findViewById(id);
        if (divider == null) {
            return missing(rootView, id);
        }
        id = R.id.descriptionText;
        android.widget.TextView descriptionText = rootView.findViewById(id);
        if (descriptionText == null) {
            return missing(rootView, id);
        }
        id = R.id.actionButton;
        android.widget.Button actionButton = rootView.findViewById(id);
        if (actionButton == null) {
            return missing(rootView, id);
        }
        id = R.id.messageText;
        android.widget.TextView messageText = rootView.findViewById(id);
        if (messageText == null) {
            return missing(rootView, id);
        }
        // The cast assumes the layout's root is a LinearLayout; any other root type throws
        // ClassCastException here.
        return new HudUpsellBinding((android.widget.LinearLayout) rootView, divider, descriptionText, actionButton, messageText);
    }

    /**
     * Typed to return the binding so callers can write return missing(...), though it always
     * throws.
     */
    private static HudUpsellBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
