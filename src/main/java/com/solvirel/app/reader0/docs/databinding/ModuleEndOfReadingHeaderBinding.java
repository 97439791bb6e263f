/*
 * Holds the views of an end-of-reading header as twenty typed fields: a current-document group, a
 * next-document group and a review group. Each field is resolved once by findViewById in the
 * constructor, and the values never change after that. Creation goes only through DataBindingUtil,
 * from inflate or bind, and ends in this constructor.
 */
package com.solvirel.app.reader0.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.solvirel.app.reader0.docs.R;

/**
 * Binding over layout/module_end_of_reading_header.xml: the views with an id, looked up once from the root.
 */
public class ModuleEndOfReadingHeaderBinding extends ViewDataBinding {
    /**
     * Each group has a LinearLayout container, so a caller can show or hide a whole group through
     * one field.
     */
    public final android.widget.LinearLayout currentDocumentContainer;
    public final android.view.View catalogLabel;
    public final component.TextView currentDocumentPrimaryText;
    public final android.view.View currentDocumentThumbnail;
    public final component.TextView plusPlanInfoText;
    public final component.TextView secondaryText;
    public final android.view.View divider;
    public final android.widget.LinearLayout nextDocumentContainer;
    public final android.view.View nextCatalogLabel;
    public final androidx.appcompat.widget.AppCompatButton nextDocumentCtaButton;
    public final component.TextView nextDocumentPrimaryText;
    public final android.view.View nextDocumentThumbnail;
    public final component.TextView nextPlusPlanInfoText;
    public final android.view.View nextPodcastEpisode;
    public final android.widget.LinearLayout reviewContainer;
    public final android.widget.RatingBar ratingBarWithText;
    public final androidx.appcompat.widget.AppCompatRatingBar ratingBarWithoutText;
    public final androidx.appcompat.widget.AppCompatButton reviewCtaButton;
    public final component.TextView reviewText;
    public final android.view.View vote;

    /**
     * Every lookup is unchecked and searches the whole tree from the root. An id missing from the
     * layout leaves its field null, and a view whose class does not match its cast throws a
     * ClassCastException, which stops construction at that field.
     */
    public ModuleEndOfReadingHeaderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        this.currentDocumentContainer = (android.widget.LinearLayout) root.findViewById(R.id.currentDocumentContainer);
        // The plain View fields, such as this one, the thumbnails, divider, nextPodcastEpisode and
        // vote, take no cast and so accept any view class, but they give callers only View
        // methods.
        this.catalogLabel = root.findViewById(R.id.catalogLabel);
        this.currentDocumentPrimaryText = (component.TextView) root.findViewById(R.id.currentDocumentPrimaryText);
        this.currentDocumentThumbnail = root.findViewById(R.id.currentDocumentThumbnail);
        this.plusPlanInfoText = (component.TextView) root.findViewById(R.id.plusPlanInfoText);
        this.secondaryText = (component.TextView) root.findViewById(R.id.secondaryText);
        this.divider = root.findViewById(R.id.divider);
        this.nextDocumentContainer = (android.widget.LinearLayout) root.findViewById(R.id.nextDocumentContainer);
        this.nextCatalogLabel = root.findViewById(R.id.nextCatalogLabel);
        this.nextDocumentCtaButton = (androidx.appcompat.widget.AppCompatButton) root.findViewById(R.id.nextDocumentCtaButton);
        this.nextDocumentPrimaryText = (component.TextView) root.findViewById(R.id.nextDocumentPrimaryText);
        this.nextDocumentThumbnail = root.findViewById(R.id.nextDocumentThumbnail);
        this.nextPlusPlanInfoText = (component.TextView) root.findViewById(R.id.nextPlusPlanInfoText);
        this.nextPodcastEpisode = root.findViewById(R.id.nextPodcastEpisode);
        this.reviewContainer = (android.widget.LinearLayout) root.findViewById(R.id.reviewContainer);
        // The two rating bars are cast to different classes. ratingBarWithText accepts any
        // RatingBar, while ratingBarWithoutText needs AppCompatRatingBar or a subclass of it.
        this.ratingBarWithText = (android.widget.RatingBar) root.findViewById(R.id.ratingBarWithText);
        this.ratingBarWithoutText = (androidx.appcompat.widget.AppCompatRatingBar) root.findViewById(R.id.ratingBarWithoutText);
        this.reviewCtaButton = (androidx.appcompat.widget.AppCompatButton) root.findViewById(R.id.reviewCtaButton);
        this.reviewText = (component.TextView) root.findViewById(R.id.reviewText);
        // Last in the sequence, so a ClassCastException on any earlier field means this field is
        // never reached.
        this.vote = root.findViewById(R.id.vote);
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        // Casts the stored root on each call; a root that is not a ConstraintLayout throws a
        // ClassCastException here.
        return (androidx.constraintlayout.widget.ConstraintLayout) super.getRoot();
    }

    public static ModuleEndOfReadingHeaderBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and leaves the root detached.
        return inflate(inflater, null, false);
    }

    /** Inflates the layout and lets the app's mapper pick the binding for the copy in use. */
    public static ModuleEndOfReadingHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent goes straight to DataBindingUtil, which attaches through the inflater
        // when it is true.
        return DataBindingUtil.inflate(inflater, R.layout.module_end_of_reading_header, parent, attachToParent);
    }

    public static ModuleEndOfReadingHeaderBinding bind(View root) {
        // The result is inferred as this class, so a tree bound to another binding class fails
        // with a ClassCastException at this return.
        return DataBindingUtil.bind(root);
    }
}
