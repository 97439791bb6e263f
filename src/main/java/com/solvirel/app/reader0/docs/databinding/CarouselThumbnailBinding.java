/*
 * Binds the header, title, subtitle, thumbnail, save icon, star rating and uploader block of a
 * carousel thumbnail layout that is inflated as a merge into a parent. inflate requires that
 * parent, inflates into it and binds on it. bind can be used alone on any tree that already
 * contains all seven ids. No state is shared between calls, and each bind returns a new object
 * holding the views it found.
 */
package com.solvirel.app.reader0.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.solvirel.app.reader0.docs.R;

/**
 * Views of layout/carousel_thumbnail.xml that the code uses, with the root. bind fails with a NullPointerException
 * naming the first id the view tree lacks.
 */
public final class CarouselThumbnailBinding {
    /**
     * The root is the parent ViewGroup the merge was inflated into, so getRoot returns the
     * caller's container.
     */
    private final android.view.ViewGroup rootView;
    public final android.view.View carouselHeader;
    public final component.TextView documentSubtitle;
    public final component.TextView documentTitle;
    public final android.view.View itemThumbnail;
    public final component.SolvirelImageView saveForLaterIv;
    public final android.widget.RatingBar starRatingAverage;
    public final androidx.constraintlayout.widget.ConstraintLayout uploadedBy;

    public CarouselThumbnailBinding(android.view.ViewGroup rootView, android.view.View carouselHeader, component.TextView documentSubtitle, component.TextView documentTitle, android.view.View itemThumbnail, component.SolvirelImageView saveForLaterIv, android.widget.RatingBar starRatingAverage, androidx.constraintlayout.widget.ConstraintLayout uploadedBy) {
        this.rootView = rootView;
        this.carouselHeader = carouselHeader;
        this.documentSubtitle = documentSubtitle;
        this.documentTitle = documentTitle;
        this.itemThumbnail = itemThumbnail;
        this.saveForLaterIv = saveForLaterIv;
        this.starRatingAverage = starRatingAverage;
        this.uploadedBy = uploadedBy;
    }

    public android.view.ViewGroup getRoot() {
        return rootView;
    }

    /** The layout is a merge: its children are added to parent, which is the binding's root. */
    public static CarouselThumbnailBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Null is rejected up front with the message parent, before any inflation happens.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The children are appended after parent's existing children. Calling inflate twice on one
        // parent appends a second set, and bind then resolves each id to the first match that
        // findViewById reaches.
        inflater.inflate(R.layout.carousel_thumbnail, parent);
        return bind(parent);
    }

    /**
     * Makes seven lookups in field order, from carouselHeader to uploadedBy. For example, if only
     * starRatingAverage is absent, the first five pass and the exception names starRatingAverage.
     * carouselHeader and itemThumbnail are taken as plain View, so any view class passes for them.
     */
    public static CarouselThumbnailBinding bind(View rootView) {
        int id;
        id = R.id.carouselHeader;
        android.view.View carouselHeader = rootView.findViewById(id);
        if (carouselHeader == null) {
            return missing(rootView, id);
        }
        id = R.id.documentSubtitle;
        component.TextView documentSubtitle = rootView.findViewById(id);
        if (documentSubtitle == null) {
            return missing(rootView, id);
        }
        id = R.id.documentTitle;
        component.TextView documentTitle = rootView.findViewById(id);
        if (documentTitle == null) {
            return missing(rootView, id);
        }
        id = R.id.itemThumbnail;
        android.view.View itemThumbnail = rootView.findViewById(id);
        if (itemThumbnail == null) {
            return missing(rootView, id);
        }
        id = R.id.saveForLaterIv;
        component.SolvirelImageView saveForLaterIv = rootView.findViewById(id);
        if (saveForLaterIv == null) {
            return missing(rootView, id);
        }
        id = R.id.starRatingAverage;
        android.widget.RatingBar starRatingAverage = rootView.findViewById(id);
        if (starRatingAverage == null) {
            return missing(rootView, id);
        }
        id = R.id.uploadedBy;
        androidx.constraintlayout.widget.ConstraintLayout uploadedBy = rootView.findViewById(id);
        if (uploadedBy == null) {
            return missing(rootView, id);
        }
        return new CarouselThumbnailBinding((android.view.ViewGroup) rootView, carouselHeader, documentSubtitle, documentTitle, itemThumbnail, saveForLaterIv, starRatingAverage, uploadedBy);
    }

    /**
     * Builds the message from the resource name of the missing id and throws, so it never returns.
     */
    private static CarouselThumbnailBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
