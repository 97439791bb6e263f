/*
 * Typed access to one carousel page of app_intro_page_layout: an image, a title and a subtitle.
 * inflate or bind yields a binding. bind looks up three ids, and the container field is the root
 * itself rather than a fourth lookup.
 */
package com.solvirel.app.reader0.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.solvirel.app.reader0.docs.R;

/**
 * Views of layout/app_intro_page_layout.xml that the code uses, with the root. bind fails with a NullPointerException
 * naming the first id the view tree lacks.
 */
public final class AppIntroPageLayoutBinding {
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;
    public final android.widget.ImageView image;
    /**
     * The same object as rootView, exposed publicly.
     */
    public final androidx.constraintlayout.widget.ConstraintLayout container;
    /**
     * A component.TextView rather than android.widget.TextView; a view of another type under this
     * id would fail the assignment from findViewById with ClassCastException.
     */
    public final component.TextView subtitle;
    public final component.TextView title;

    public AppIntroPageLayoutBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, android.widget.ImageView image, androidx.constraintlayout.widget.ConstraintLayout container, component.TextView subtitle, component.TextView title) {
        this.rootView = rootView;
        this.image = image;
        this.container = container;
        this.subtitle = subtitle;
        this.title = title;
    }

    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    public static AppIntroPageLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AppIntroPageLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.app_intro_page_layout, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AppIntroPageLayoutBinding bind(View rootView) {
        int id;
        // Field names differ from the ids: appIntroImage becomes image, carouselSubtitle becomes
        // subtitle and carouselTitle becomes title.
        id = R.id.appIntroImage;
        android.widget.ImageView image = rootView.findViewById(id);
        if (image == null) {
            return missing(rootView, id);
        }
        id = R.id.carouselSubtitle;
        component.TextView subtitle = rootView.findViewById(id);
        if (subtitle == null) {
            return missing(rootView, id);
        }
        id = R.id.carouselTitle;
        component.TextView title = rootView.findViewById(id);
        if (title == null) {
            return missing(rootView, id);
        }
        // rootView is passed twice, cast once as the root and once as container, so both fields
        // hold one object.
        return new AppIntroPageLayoutBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, image, (androidx.constraintlayout.widget.ConstraintLayout) rootView, subtitle, title);
    }

    private static AppIntroPageLayoutBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
