/*
 * Binds the HUD, a merge layout inflated into a caller's ViewGroup, giving typed access to fifteen
 * views found by id and to a nested binding for the upsell area. inflate requires a parent, adds
 * the merged children to it and binds that parent, which becomes the root. bind checks each id in
 * field order through one id variable and throws through missing at the first absent one. The
 * upsell view is found last and handed to HudUpsellBinding.bind before the constructor runs.
 */
package com.solvirel.app.reader0.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.solvirel.app.reader0.docs.R;

/**
 * Views of layout/hud.xml that the code uses, with the root. bind fails with a NullPointerException
 * naming the first id the view tree lacks.
 */
public final class HudBinding {
    /**
     * The parent given to inflate, since the merge layout has no root view of its own.
     */
    private final android.view.ViewGroup rootView;
    /**
     * container, topBar, scrim and divider are typed as plain View, so callers cast them for
     * anything beyond View methods.
     */
    public final android.view.View container;
    public final android.view.View topBar;
    public final android.view.View scrim;
    public final android.widget.LinearLayout controlsGroup;
    public final android.widget.LinearLayout chapterTitleContainer;
    public final android.widget.ImageView chapterIcon;
    public final android.widget.TextView chapterTitle;
    public final android.view.View divider;
    public final android.widget.LinearLayout annotationsGroup;
    public final android.widget.ImageView annotationIcon;
    public final android.widget.TextView annotationText;
    public final com.solvirel.app.ui.HistorySeekBar seekBar;
    public final android.widget.ImageButton imageButton;
    public final android.widget.TextView leftPagesText;
    public final android.widget.TextView pageText;
    /**
     * A nested binding, not a view: it wraps the view with id upsell and is built by
     * HudUpsellBinding.bind.
     */
    public final HudUpsellBinding upsell;

    public HudBinding(android.view.ViewGroup rootView, android.view.View container, android.view.View topBar, android.view.View scrim, android.widget.LinearLayout controlsGroup, android.widget.LinearLayout chapterTitleContainer, android.widget.ImageView chapterIcon, android.widget.TextView chapterTitle, android.view.View divider, android.widget.LinearLayout annotationsGroup, android.widget.ImageView annotationIcon, android.widget.TextView annotationText, com.solvirel.app.ui.HistorySeekBar seekBar, android.widget.ImageButton imageButton, android.widget.TextView leftPagesText, android.widget.TextView pageText, HudUpsellBinding upsell) {
        this.rootView = rootView;
        this.container = container;
        this.topBar = topBar;
        this.scrim = scrim;
        this.controlsGroup = controlsGroup;
        this.chapterTitleContainer = chapterTitleContainer;
        this.chapterIcon = chapterIcon;
        this.chapterTitle = chapterTitle;
        this.divider = divider;
        this.annotationsGroup = annotationsGroup;
        this.annotationIcon = annotationIcon;
        this.annotationText = annotationText;
        this.seekBar = seekBar;
        this.imageButton = imageButton;
        this.leftPagesText = leftPagesText;
        this.pageText = pageText;
        this.upsell = upsell;
    }

    public android.view.ViewGroup getRoot() {
        return rootView;
    }

    /** The layout is a merge: its children are added to parent, which is the binding's root. */
    public static HudBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // LayoutInflater cannot inflate a merge layout without a parent, so this check reports the
        // null up front.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Attaches because parent is non-null. Existing children of parent with the same ids as
        // the HUD could then be returned by the lookups in bind.
        inflater.inflate(R.layout.hud, parent);
        // Binding the parent, not a child, is what makes parent the root that getRoot returns.
        return bind(parent);
    }

    public static HudBinding bind(View rootView) {
        // Reassigned before each lookup so missing always names the id whose lookup just failed.
        // With seekBar and pageText both absent, the message names seekBar.
        int id;
        id = R.id.container;
        android.view.View container = rootView.findViewById(id);
        if (container == null) {
            return missing(rootView, id);
        }
        id = R.id.topBar;
        android.view.View topBar = rootView.findViewById(id);
        if (topBar == null) {
            return missing(rootView, id);
        }
        id = R.id.scrim;
        android.view.View scrim = rootView.findViewById(id);
        if (scrim == null) {
            return missing(rootView, id);
        }
        id = R.id.controlsGroup;
        android.widget.LinearLayout controlsGroup = rootView.findViewById(id);
        if (controlsGroup == null) {
            return missing(rootView, id);
        }
        id = R.id.chapterTitleContainer;
        android.widget.LinearLayout chapterTitleContainer = rootView.findViewById(id);
        if (chapterTitleContainer == null) {
            return missing(rootView, id);
        }
        id = R.id.chapterIcon;
        android.widget.ImageView chapterIcon = rootView.findViewById(id);
        if (chapterIcon == null) {
            return missing(rootView, id);
        }
        id = R.id.chapterTitle;
        android.widget.TextView chapterTitle = rootView.findViewById(id);
        if (chapterTitle == null) {
            return missing(rootView, id);
        }
        id = R.id.divider;
        android.view.View divider = rootView.findViewById(id);
        if (divider == null) {
            return missing(rootView, id);
        }
        id = R.id.annotationsGroup;
        android.widget.LinearLayout annotationsGroup = rootView.findViewById(id);
        if (annotationsGroup == null) {
            return missing(rootView, id);
        }
        id = R.id.annotationIcon;
        android.widget.ImageView annotationIcon = rootView.findViewById(id);
        if (annotationIcon == null) {
            return missing(rootView, id);
        }
        id = R.id.annotationText;
        android.widget.TextView annotationText = rootView.findViewById(id);
        if (annotationText == null) {
            return missing(rootView, id);
        }
        id = R.id.seekBar;
        com.solvirel.app.ui.HistorySeekBar seekBar = rootView.findViewById(id);
        if (seekBar == null) {
            return missing(rootView, id);
        }
        id = R.id.imageButton;
        android.widget.ImageButton imageButton = rootView.findViewById(id);
        if (imageButton == null) {
            return missing(rootView, id);
        }
        id = R.id.leftPagesText;
        android.widget.TextView leftPagesText = rootView.findViewById(id);
        if (leftPagesText == null) {
            return missing(rootView, id);
        }
        id = R.id.pageText;
        android.widget.TextView pageText = rootView.findViewById(id);
        if (pageText == null) {
            return missing(rootView, id);
        }
        id = R.id.upsell;
        // Found as a plain View first, so its absence gives the same message as the others before
        // the nested bind runs.
        View upsellView = rootView.findViewById(id);
        if (upsellView == null) {
            return missing(rootView, id);
        }
        // Runs only after all sixteen lookups succeeded; the HudBinding is built only if this call
        // returns.
        HudUpsellBinding upsell = HudUpsellBinding.bind(upsellView);
        // rootView must be a ViewGroup for this cast; the parent that inflate passes always is
        // one.
        return new HudBinding((android.view.ViewGroup) rootView, container, topBar, scrim, controlsGroup, chapterTitleContainer, chapterIcon, chapterTitle, divider, annotationsGroup, annotationIcon, annotationText, seekBar, imageButton, leftPagesText, pageText, upsell);
    }

    private static HudBinding missing(View rootView, int id) {
        // Never returns; declaring the binding type lets each check in bind return its call.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
