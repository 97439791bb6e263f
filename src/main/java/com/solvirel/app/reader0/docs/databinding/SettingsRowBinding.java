/*
 * Exposes the settings row layout to code. inflate builds the tree and passes its root to bind,
 * which requires the button view and stores it together with the root, cast to FrameLayout.
 */
package com.solvirel.app.reader0.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.solvirel.app.reader0.docs.R;

/**
 * Views of layout/settings_row.xml that the code uses, with the root. bind fails with a NullPointerException
 * naming the first id the view tree lacks.
 */
public final class SettingsRowBinding {
    /**
     * A public field that getRoot also returns.
     */
    public final android.widget.FrameLayout root;
    public final component.Button button;

    public SettingsRowBinding(android.widget.FrameLayout rootView, component.Button button) {
        this.root = rootView;
        this.button = button;
    }

    public android.widget.FrameLayout getRoot() {
        return root;
    }

    public static SettingsRowBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SettingsRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached and added by hand, so bind receives the row's own
        // root, not the parent; a non-null parent still supplies the layout params.
        View root = inflater.inflate(R.layout.settings_row, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SettingsRowBinding bind(View rootView) {
        int id;
        id = R.id.button;
        component.Button button = rootView.findViewById(id);
        if (button == null) {
            // missing always throws, naming the id in the form package:id/button; the return only
            // lets the call stand where a value is expected.
            return missing(rootView, id);
        }
        // Throws ClassCastException if the layout root is not a FrameLayout.
        return new SettingsRowBinding((android.widget.FrameLayout) rootView, button);
    }

    private static SettingsRowBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
