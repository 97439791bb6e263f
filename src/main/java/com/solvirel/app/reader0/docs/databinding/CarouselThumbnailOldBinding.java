/*
 * Binds an older carousel thumbnail layout, inflated as a merge into a parent. Its fields are
 * named differently from the layout ids: for example, subtitleView comes from documentSubtitle and
 * titleView from documentTitle. bind looks up each id in turn. For the podcastEpisodeRuntime view
 * it calls PodcastEpisodeRuntimeBinding.bind and keeps the nested binding rather than the view.
 */
package com.solvirel.app.reader0.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.solvirel.app.reader0.docs.R;

/**
 * Views of layout/carousel_thumbnail_old.xml that the code uses, with the root. bind fails with a NullPointerException
 * naming the first id the view tree lacks.
 */
public final class CarouselThumbnailOldBinding {
    private final android.view.ViewGroup rootView;
    public final component.TextView subtitleView;
    public final component.TextView titleView;
    public final androidx.constraintlayout.widget.ConstraintLayout thumbnailView;
    /**
     * A binding nested inside this one, made from the view with id podcastEpisodeRuntime. Its own
     * fields are reached through it.
     */
    public final PodcastEpisodeRuntimeBinding runtimeBinding;
    public final component.SolvirelImageView saveIcon;
    public final android.widget.RatingBar ratingBar;
    public final androidx.constraintlayout.widget.ConstraintLayout uploadedByView;

    public CarouselThumbnailOldBinding(android.view.ViewGroup rootView, component.TextView subtitleView, component.TextView titleView, androidx.constraintlayout.widget.ConstraintLayout thumbnailView, PodcastEpisodeRuntimeBinding runtimeBinding, component.SolvirelImageView saveIcon, android.widget.RatingBar ratingBar, androidx.constraintlayout.widget.ConstraintLayout uploadedByView) {
        this.rootView = rootView;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
        this.thumbnailView = thumbnailView;
        this.runtimeBinding = runtimeBinding;
        this.saveIcon = saveIcon;
        this.ratingBar = ratingBar;
        this.uploadedByView = uploadedByView;
    }

    public android.view.ViewGroup getRoot() {
        return rootView;
    }

    /** The layout is a merge: its children are added to parent, which is the binding's root. */
    public static CarouselThumbnailOldBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Rejects null first, because the merge needs a parent to hold its children.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The children are attached at once, so if bind fails, the inflated children stay in
        // parent.
        inflater.inflate(R.layout.carousel_thumbnail_old, parent);
        return bind(parent);
    }

    /**
     * Ids are checked in the order documentSubtitle, documentTitle, itemThumbnail,
     * podcastEpisodeRuntime, saveForLaterIv, starRatingAverage, uploadedBy. The first absent id
     * ends the method with an exception.
     */
    public static CarouselThumbnailOldBinding bind(View rootView) {
        int id;
        id = R.id.documentSubtitle;
        component.TextView subtitleView = rootView.findViewById(id);
        if (subtitleView == null) {
            return missing(rootView, id);
        }
        id = R.id.documentTitle;
        component.TextView titleView = rootView.findViewById(id);
        if (titleView == null) {
            return missing(rootView, id);
        }
        id = R.id.itemThumbnail;
        androidx.constraintlayout.widget.ConstraintLayout thumbnailView = rootView.findViewById(id);
        if (thumbnailView == null) {
            return missing(rootView, id);
        }
        id = R.id.podcastEpisodeRuntime;
        View runtimeBindingView = rootView.findViewById(id);
        if (runtimeBindingView == null) {
            return missing(rootView, id);
        }
        // This call is reached only after the null check and before saveForLaterIv is looked up,
        // so anything it throws surfaces ahead of the remaining checks.
        PodcastEpisodeRuntimeBinding runtimeBinding = PodcastEpisodeRuntimeBinding.bind(runtimeBindingView);
        id = R.id.saveForLaterIv;
        component.SolvirelImageView saveIcon = rootView.findViewById(id);
        if (saveIcon == null) {
            return missing(rootView, id);
        }
        id = R.id.starRatingAverage;
        android.widget.RatingBar ratingBar = rootView.findViewById(id);
        if (ratingBar == null) {
            return missing(rootView, id);
        }
        id = R.id.uploadedBy;
        androidx.constraintlayout.widget.ConstraintLayout uploadedByView = rootView.findViewById(id);
        if (uploadedByView == null) {
            return missing(rootView, id);
        }
        return new CarouselThumbnailOldBinding((android.view.ViewGroup) rootView, subtitleView, titleView, thumbnailView, runtimeBinding, saveIcon, ratingBar, uploadedByView);
    }

    /**
     * The return type is only for bind's return statements; control never comes back.
     */
    private static CarouselThumbnailOldBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
