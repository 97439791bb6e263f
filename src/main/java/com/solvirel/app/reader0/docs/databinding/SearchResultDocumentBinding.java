/*
 * Wraps the document search result layout in a data binding. The constructor looks up fifteen
 * views once from the root: the header, thumbnail, title, subtitle, uploader, metadata,
 * restrictions, save button and seven rating fields. The static methods create instances through
 * DataBindingUtil, and getRoot narrows the root to ConstraintLayout.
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
 * Binding over layout/search_result_document.xml: the views with an id, looked up once from the root.
 */
public class SearchResultDocumentBinding extends ViewDataBinding {
    /**
     * The seven fields from ratingStarAverage through ratingGlobalUpAverageCount are the rating
     * views, each with its own id.
     */
    public final android.widget.LinearLayout ratingStarAverage;
    public final component.TextView numRatings;
    public final android.widget.RatingBar ratingBar;
    public final android.view.View ratingStarCurrentUser;
    public final android.widget.LinearLayout ratingThumbsUpPercentage;
    public final component.SolvirelImageView ratingAverageRateUp;
    public final component.TextView ratingGlobalUpAverageCount;
    public final android.view.View searchDocumentHeader;
    public final android.view.View searchDocumentRestrictions;
    public final component.SolvirelImageView searchDocumentSaveButton;
    public final component.TextView searchDocumentSubtitle;
    public final android.view.View searchDocumentThumbnail;
    public final component.TextView searchDocumentTitle;
    public final component.TextView searchDocumentUploader;
    public final component.TextView searchMetadata;

    public SearchResultDocumentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // Lookups run in field order and are independent: a missing id yields null for that field
        // only, and the later lookups still run.
        this.ratingStarAverage = (android.widget.LinearLayout) root.findViewById(R.id.ratingStarAverage);
        this.numRatings = (component.TextView) root.findViewById(R.id.numRatings);
        // The cast throws ClassCastException if the id names a view that is not a RatingBar.
        this.ratingBar = (android.widget.RatingBar) root.findViewById(R.id.ratingBar);
        this.ratingStarCurrentUser = root.findViewById(R.id.ratingStarCurrentUser);
        this.ratingThumbsUpPercentage = (android.widget.LinearLayout) root.findViewById(R.id.ratingThumbsUpPercentage);
        // Custom component types are cast without a check; a mismatched view type throws
        // ClassCastException here, and the constructor does not finish.
        this.ratingAverageRateUp = (component.SolvirelImageView) root.findViewById(R.id.ratingAverageRateUp);
        this.ratingGlobalUpAverageCount = (component.TextView) root.findViewById(R.id.ratingGlobalUpAverageCount);
        this.searchDocumentHeader = root.findViewById(R.id.searchDocumentHeader);
        this.searchDocumentRestrictions = root.findViewById(R.id.searchDocumentRestrictions);
        this.searchDocumentSaveButton = (component.SolvirelImageView) root.findViewById(R.id.searchDocumentSaveButton);
        this.searchDocumentSubtitle = (component.TextView) root.findViewById(R.id.searchDocumentSubtitle);
        this.searchDocumentThumbnail = root.findViewById(R.id.searchDocumentThumbnail);
        this.searchDocumentTitle = (component.TextView) root.findViewById(R.id.searchDocumentTitle);
        this.searchDocumentUploader = (component.TextView) root.findViewById(R.id.searchDocumentUploader);
        this.searchMetadata = (component.TextView) root.findViewById(R.id.searchMetadata);
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        // Throws ClassCastException when the layout's root is not a ConstraintLayout.
        return (androidx.constraintlayout.widget.ConstraintLayout) super.getRoot();
    }

    public static SearchResultDocumentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /** Inflates the layout and lets the app's mapper pick the binding for the copy in use. */
    public static SearchResultDocumentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, the root is added to parent; the returned binding is the same
        // either way.
        return DataBindingUtil.inflate(inflater, R.layout.search_result_document, parent, attachToParent);
    }

    public static SearchResultDocumentBinding bind(View root) {
        // Returns any binding already attached to root rather than a new one.
        return DataBindingUtil.bind(root);
    }
}
