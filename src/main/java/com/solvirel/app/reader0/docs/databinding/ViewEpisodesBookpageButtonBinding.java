package com.solvirel.app.reader0.docs.databinding;

/**
 * Views of layout/view_episodes_bookpage_button.xml that the code uses, with the root (the button
 * the merge layout was inflated into).
 */
public final class ViewEpisodesBookpageButtonBinding {
    private final android.widget.LinearLayout rootView;
    public final component.SolvirelImageView viewEpisodesIcon;
    public final component.TextView viewEpisodesText;

    public ViewEpisodesBookpageButtonBinding(android.widget.LinearLayout rootView, component.SolvirelImageView viewEpisodesIcon, component.TextView viewEpisodesText) {
        this.rootView = rootView;
        this.viewEpisodesIcon = viewEpisodesIcon;
        this.viewEpisodesText = viewEpisodesText;
    }

    public android.widget.LinearLayout getRoot() {
        return rootView;
    }
}
