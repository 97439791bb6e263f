/*
 * Holds thirty-three views of the module_library_document layout as final fields, each found by id
 * once in the constructor so later code reads them without searching the tree. The fields mix text
 * views, image views, buttons, a ProgressBar, a selection overlay and ConstraintLayout helpers.
 * They sit under a ConstraintLayout root that getRoot returns already cast. Callers create the
 * binding with inflate, which builds the views and the binding together, or with bind over an
 * existing root.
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
 * Binding over layout/module_library_document.xml: the views with an id, looked up once from the root.
 */
public class ModuleLibraryDocumentBinding extends ViewDataBinding {
    public final component.TextView author;
    public final component.TextView contentType;
    /**
     * Barrier and Guideline are ConstraintLayout helpers that position other views and draw
     * nothing; holding them here lets code reach them like any other field.
     */
    public final androidx.constraintlayout.widget.Barrier contributorsBottomBarrier;
    public final component.TextView description;
    /**
     * Plain View fields such as this one, header, thumbnail and the tap targets skip any cast, so
     * any view type with the id is accepted.
     */
    public final android.view.View documentRestrictions;
    public final android.view.View downloadActionIcon;
    public final android.view.View editClickOverlay;
    public final component.SolvirelImageView editListActionIcon;
    public final component.TextView finished;
    public final component.SolvirelImageView finishedStateActionIcon;
    public final component.SolvirelImageView finishedStateIcon;
    public final android.view.View header;
    public final androidx.constraintlayout.widget.Guideline leftMarginGuideline;
    public final android.widget.ProgressBar libraryItemReadingProgress;
    /**
     * ListItemSelectionOverlay is an app view class, and the cast in the constructor requires the
     * view with this id to be one.
     */
    public final com.solvirel.app.ui.ListItemSelectionOverlay listItemSelectionOverlay;
    public final androidx.constraintlayout.widget.Barrier metadataBottomBarrier;
    public final android.view.View metadataTapTarget;
    public final component.TextView narrator;
    public final component.SolvirelImageView offlineIcon;
    public final component.SolvirelImageView publisherIcon;
    public final component.TextView publisherName;
    public final component.TextView readingProgressText;
    public final component.TextView remaining;
    public final component.SolvirelImageView saveActionIcon;
    public final android.view.View thumbnail;
    public final androidx.constraintlayout.widget.Barrier thumbnailcontentTypeBottomBarrier;
    public final component.TextView title;
    public final androidx.constraintlayout.widget.Guideline topMarginGuideline;
    public final component.TextView uploadedBy;
    public final android.widget.ImageView uploaderIcon;
    public final component.TextView uploaderUsername;
    /**
     * Unlike the fields above, these two sit outside alphabetical order; field order has no effect
     * on the lookups.
     */
    public final androidx.appcompat.widget.AppCompatButton ctaButton1;
    public final androidx.appcompat.widget.AppCompatButton ctaButton2;

    public ModuleLibraryDocumentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // super must run first, as Java requires. Each lookup then searches below root and yields
        // null when this copy of the layout lacks the id, which leaves that final field null.
        this.author = (component.TextView) root.findViewById(R.id.author);
        this.contentType = (component.TextView) root.findViewById(R.id.contentType);
        this.contributorsBottomBarrier = (androidx.constraintlayout.widget.Barrier) root.findViewById(R.id.contributorsBottomBarrier);
        this.description = (component.TextView) root.findViewById(R.id.description);
        this.documentRestrictions = root.findViewById(R.id.documentRestrictions);
        this.downloadActionIcon = root.findViewById(R.id.downloadActionIcon);
        this.editClickOverlay = root.findViewById(R.id.editClickOverlay);
        // A view with this id that is not a SolvirelImageView makes the cast throw
        // ClassCastException, and the binding is never created; the same holds for every cast line
        // here.
        this.editListActionIcon = (component.SolvirelImageView) root.findViewById(R.id.editListActionIcon);
        this.finished = (component.TextView) root.findViewById(R.id.finished);
        this.finishedStateActionIcon = (component.SolvirelImageView) root.findViewById(R.id.finishedStateActionIcon);
        this.finishedStateIcon = (component.SolvirelImageView) root.findViewById(R.id.finishedStateIcon);
        this.header = root.findViewById(R.id.header);
        this.leftMarginGuideline = (androidx.constraintlayout.widget.Guideline) root.findViewById(R.id.leftMarginGuideline);
        this.libraryItemReadingProgress = (android.widget.ProgressBar) root.findViewById(R.id.libraryItemReadingProgress);
        this.listItemSelectionOverlay = (com.solvirel.app.ui.ListItemSelectionOverlay) root.findViewById(R.id.listItemSelectionOverlay);
        this.metadataBottomBarrier = (androidx.constraintlayout.widget.Barrier) root.findViewById(R.id.metadataBottomBarrier);
        this.metadataTapTarget = root.findViewById(R.id.metadataTapTarget);
        this.narrator = (component.TextView) root.findViewById(R.id.narrator);
        this.offlineIcon = (component.SolvirelImageView) root.findViewById(R.id.offlineIcon);
        this.publisherIcon = (component.SolvirelImageView) root.findViewById(R.id.publisherIcon);
        this.publisherName = (component.TextView) root.findViewById(R.id.publisherName);
        this.readingProgressText = (component.TextView) root.findViewById(R.id.readingProgressText);
        this.remaining = (component.TextView) root.findViewById(R.id.remaining);
        this.saveActionIcon = (component.SolvirelImageView) root.findViewById(R.id.saveActionIcon);
        this.thumbnail = root.findViewById(R.id.thumbnail);
        this.thumbnailcontentTypeBottomBarrier = (androidx.constraintlayout.widget.Barrier) root.findViewById(R.id.thumbnailcontentTypeBottomBarrier);
        this.title = (component.TextView) root.findViewById(R.id.title);
        this.topMarginGuideline = (androidx.constraintlayout.widget.Guideline) root.findViewById(R.id.topMarginGuideline);
        this.uploadedBy = (component.TextView) root.findViewById(R.id.uploadedBy);
        this.uploaderIcon = (android.widget.ImageView) root.findViewById(R.id.uploaderIcon);
        this.uploaderUsername = (component.TextView) root.findViewById(R.id.uploaderUsername);
        this.ctaButton1 = (androidx.appcompat.widget.AppCompatButton) root.findViewById(R.id.ctaButton1);
        this.ctaButton2 = (androidx.appcompat.widget.AppCompatButton) root.findViewById(R.id.ctaButton2);
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        // The root must be a ConstraintLayout, or this cast throws ClassCastException.
        return (androidx.constraintlayout.widget.ConstraintLayout) super.getRoot();
    }

    public static ModuleLibraryDocumentBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and no attach, so the caller adds getRoot() to a container
        // itself.
        return inflate(inflater, null, false);
    }

    /** Inflates the layout and lets the app's mapper pick the binding for the copy in use. */
    public static ModuleLibraryDocumentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Both inflate overloads end here, passing this layout's id so the view tree and its
        // binding are produced in one call.
        return DataBindingUtil.inflate(inflater, R.layout.module_library_document, parent, attachToParent);
    }

    /**
     * Use for a root already inflated from this layout; the result is cast to this class.
     */
    public static ModuleLibraryDocumentBinding bind(View root) {
        return DataBindingUtil.bind(root);
    }
}
