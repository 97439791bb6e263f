/*
 * Holds typed references to the views of an intro page with a ConstraintLayout root, looked up
 * once by id so that callers need no findViewById of their own. bind checks eight ids in a fixed
 * order, and the constructor only stores what bind found. There is no inflate here, so the caller
 * inflates the page and hands its root to bind.
 */
package com.solvirel.app.reader0.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.solvirel.app.reader0.docs.R;

/**
 * Views of an inner part of a layout that the code uses, with the root. bind fails with a NullPointerException
 * naming the first id the view tree lacks.
 */
public final class AnimatedIntroPageBinding {
    /**
     * Private and reached through getRoot; this is the view tree given to bind, typed as its root
     * layout.
     */
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;
    public final android.widget.ImageView backgroundImage;
    public final android.view.View blackOverlay;
    public final android.widget.LinearLayout buttonContainer;
    public final android.widget.ImageView catalogView;
    public final androidx.appcompat.widget.AppCompatButton introAction;
    public final com.airbnb.lottie.LottieAnimationView lottieLogoView;
    public final android.widget.TextView subtitle;
    public final android.widget.TextView title;

    public AnimatedIntroPageBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, android.widget.ImageView backgroundImage, android.view.View blackOverlay, android.widget.LinearLayout buttonContainer, android.widget.ImageView catalogView, androidx.appcompat.widget.AppCompatButton introAction, com.airbnb.lottie.LottieAnimationView lottieLogoView, android.widget.TextView subtitle, android.widget.TextView title) {
        this.rootView = rootView;
        this.backgroundImage = backgroundImage;
        this.blackOverlay = blackOverlay;
        this.buttonContainer = buttonContainer;
        this.catalogView = catalogView;
        this.introAction = introAction;
        this.lottieLogoView = lottieLogoView;
        this.subtitle = subtitle;
        this.title = title;
    }

    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Each lookup searches rootView and its descendants. The id variable keeps the id being
     * checked so that the failure can name it.
     */
    public static AnimatedIntroPageBinding bind(View rootView) {
        int id;
        id = R.id.backgroundImage;
        android.widget.ImageView backgroundImage = rootView.findViewById(id);
        if (backgroundImage == null) {
            return missing(rootView, id);
        }
        id = R.id.black_overlay;
        android.view.View blackOverlay = rootView.findViewById(id);
        if (blackOverlay == null) {
            return missing(rootView, id);
        }
        id = R.id.button_container;
        android.widget.LinearLayout buttonContainer = rootView.findViewById(id);
        if (buttonContainer == null) {
            return missing(rootView, id);
        }
        id = R.id.catalog_view;
        android.widget.ImageView catalogView = rootView.findViewById(id);
        if (catalogView == null) {
            return missing(rootView, id);
        }
        id = R.id.introAction;
        androidx.appcompat.widget.AppCompatButton introAction = rootView.findViewById(id);
        if (introAction == null) {
            return missing(rootView, id);
        }
        id = R.id.lottie_logo_view;
        com.airbnb.lottie.LottieAnimationView lottieLogoView = rootView.findViewById(id);
        if (lottieLogoView == null) {
            return missing(rootView, id);
        }
        id = R.id.subtitle;
        android.widget.TextView subtitle = rootView.findViewById(id);
        if (subtitle == null) {
            return missing(rootView, id);
        }
        id = R.id.title;
        android.widget.TextView title = rootView.findViewById(id);
        if (title == null) {
            return missing(rootView, id);
        }
        // The cast throws ClassCastException when the root is not a ConstraintLayout, even after
        // all eight views were found.
        return new AnimatedIntroPageBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, backgroundImage, blackOverlay, buttonContainer, catalogView, introAction, lottieLogoView, subtitle, title);
    }

    /**
     * Always throws. Its binding return type only lets bind write return missing(...) as the early
     * exit. getResourceName turns the number into its package:type/name text for the message.
     */
    private static AnimatedIntroPageBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
