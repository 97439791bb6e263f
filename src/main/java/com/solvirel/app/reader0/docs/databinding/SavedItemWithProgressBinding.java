/*
 * Binds a saved-item row with progress, built from a merge layout whose children go straight into
 * the caller's ViewGroup. inflate adds the children to parent and binds parent itself. bind
 * resolves six ids in order, then finds the footer view and binds it with SavedItemFooterBinding
 * before building this object. uploaderGroup is a ConstraintLayout Group, which refers to other
 * views rather than containing them.
 */
package com.solvirel.app.reader0.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.solvirel.app.reader0.docs.R;

/**
 * Views of layout/saved_item_with_progress.xml that the code uses, with the root. bind fails with a NullPointerException
 * naming the first id the view tree lacks.
 */
public final class SavedItemWithProgressBinding {
    private final android.view.ViewGroup rootView;
    public final android.view.View header;
    public final android.view.View thumbnail;
    public final android.widget.TextView title;
    public final android.widget.TextView subtitle;
    public final androidx.constraintlayout.widget.Group uploaderGroup;
    public final android.widget.TextView description;
    public final SavedItemFooterBinding footer;

    public SavedItemWithProgressBinding(android.view.ViewGroup rootView, android.view.View header, android.view.View thumbnail, android.widget.TextView title, android.widget.TextView subtitle, androidx.constraintlayout.widget.Group uploaderGroup, android.widget.TextView description, SavedItemFooterBinding footer) {
        this.rootView = rootView;
        this.header = header;
        this.thumbnail = thumbnail;
        this.title = title;
        this.subtitle = subtitle;
        this.uploaderGroup = uploaderGroup;
        this.description = description;
        this.footer = footer;
    }

    public android.view.ViewGroup getRoot() {
        return rootView;
    }

    /** The layout is a merge: its children are added to parent, which is the binding's root. */
    public static SavedItemWithProgressBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // A merge layout can only be inflated into a non-null parent with attachment on, so
        // checking first gives a plain NullPointerException naming parent.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.saved_item_with_progress, parent);
        // Because parent is the root, lookups cover every child of parent, not just the merged
        // ones; a view with the same id earlier in parent is found first.
        return bind(parent);
    }

    public static SavedItemWithProgressBinding bind(View rootView) {
        int id;
        // The order here decides which id is reported when several are absent. For example,
        // without title and footer, the message names title.
        id = R.id.header;
        android.view.View header = rootView.findViewById(id);
        if (header == null) {
            return missing(rootView, id);
        }
        id = R.id.thumbnail;
        android.view.View thumbnail = rootView.findViewById(id);
        if (thumbnail == null) {
            return missing(rootView, id);
        }
        id = R.id.title;
        android.widget.TextView title = rootView.findViewById(id);
        if (title == null) {
            return missing(rootView, id);
        }
        id = R.id.subtitle;
        android.widget.TextView subtitle = rootView.findViewById(id);
        if (subtitle == null) {
            return missing(rootView, id);
        }
        id = R.id.uploaderGroup;
        androidx.constraintlayout.widget.Group uploaderGroup = rootView.findViewById(id);
        if (uploaderGroup == null) {
            return missing(rootView, id);
        }
        id = R.id.description;
        android.widget.TextView description = rootView.findViewById(id);
        if (description == null) {
            return missing(rootView, id);
        }
        id = R.id.footer;
        View footerView = rootView.findViewById(id);
        if (footerView == null) {
            return missing(rootView, id);
        }
        // If any of the footer's own ids is missing, the nested bind throws naming that inner id;
        // those ids are searched only under footerView.
        SavedItemFooterBinding footer = SavedItemFooterBinding.bind(footerView);
        // rootView is only cast to ViewGroup, so any container class works as the parent passed to
        // inflate.
        return new SavedItemWithProgressBinding((android.view.ViewGroup) rootView, header, thumbnail, title, subtitle, uploaderGroup, description, footer);
    }

    private static SavedItemWithProgressBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
