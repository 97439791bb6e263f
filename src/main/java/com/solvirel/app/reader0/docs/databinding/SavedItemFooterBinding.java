/*
 * Binds the three views of a saved-item footer (progress bar, text and save icon) under a
 * LinearLayout root. Besides its own inflate, its bind is called by the saved card bindings with
 * the footer view they found. bind looks the ids up in order, throws on the first absent one, and
 * then casts the root.
 */
package com.solvirel.app.reader0.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.solvirel.app.reader0.docs.R;

/**
 * Views of layout/saved_item_footer.xml that the code uses, with the root. bind fails with a NullPointerException
 * naming the first id the view tree lacks.
 */
public final class SavedItemFooterBinding {
    /**
     * LinearLayout because bind casts the root; a card binding that passes in a footer view of
     * another class fails there with ClassCastException.
     */
    private final android.widget.LinearLayout rootView;
    public final android.widget.ProgressBar progressBar;
    public final component.TextView footerText;
    public final component.SolvirelImageView saveIcon;

    public SavedItemFooterBinding(android.widget.LinearLayout rootView, android.widget.ProgressBar progressBar, component.TextView footerText, component.SolvirelImageView saveIcon) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.footerText = footerText;
        this.saveIcon = saveIcon;
    }

    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static SavedItemFooterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SavedItemFooterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.saved_item_footer, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SavedItemFooterBinding bind(View rootView) {
        int id;
        id = R.id.savedItemProgress;
        // Each lookup searches only rootView and its descendants, so when this binding is nested,
        // ids elsewhere in the card are not seen.
        android.widget.ProgressBar progressBar = rootView.findViewById(id);
        if (progressBar == null) {
            return missing(rootView, id);
        }
        id = R.id.savedItemFooterText;
        component.TextView footerText = rootView.findViewById(id);
        if (footerText == null) {
            return missing(rootView, id);
        }
        id = R.id.savedItemSaveIcon;
        component.SolvirelImageView saveIcon = rootView.findViewById(id);
        if (saveIcon == null) {
            return missing(rootView, id);
        }
        return new SavedItemFooterBinding((android.widget.LinearLayout) rootView, progressBar, footerText, saveIcon);
    }

    private static SavedItemFooterBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
