/*
 * Exposes the blurb texts, their container and the thumbnail views of a featured-document module
 * as typed fields, looked up once by id from the root. Both inflate and bind route through
 * DataBindingUtil into this constructor. Because the fields are final, callers always read the
 * views that were found at construction.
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
 * Binding over layout/module_featured_document_new.xml: the views with an id, looked up once from the root.
 */
public class ModuleFeaturedDocumentNewBinding extends ViewDataBinding {
    public final component.TextView blurbHeader;
    public final component.TextView blurbParagraph;
    public final component.TextView blurbQuote;
    public final android.widget.RelativeLayout editorialBlurbContainer;
    public final android.view.View thumbnail;
    public final android.widget.LinearLayout thumbnailLayout;

    /**
     * None of the six lookups is checked. A missing id leaves a null field, and a mismatched view
     * class throws a ClassCastException at its cast.
     */
    public ModuleFeaturedDocumentNewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        this.blurbHeader = (component.TextView) root.findViewById(R.id.blurbHeader);
        this.blurbParagraph = (component.TextView) root.findViewById(R.id.blurbParagraph);
        this.blurbQuote = (component.TextView) root.findViewById(R.id.blurbQuote);
        this.editorialBlurbContainer = (android.widget.RelativeLayout) root.findViewById(R.id.editorialBlurbContainer);
        // Held as a plain View with no cast, so any view class under this id is accepted.
        this.thumbnail = root.findViewById(R.id.thumbnail);
        this.thumbnailLayout = (android.widget.LinearLayout) root.findViewById(R.id.thumbnailLayout);
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        // The cast runs on each call; a root of another class fails here rather than at
        // construction.
        return (androidx.constraintlayout.widget.ConstraintLayout) super.getRoot();
    }

    public static ModuleFeaturedDocumentNewBinding inflate(LayoutInflater inflater) {
        // Passes no parent and false, so the caller must attach the root.
        return inflate(inflater, null, false);
    }

    /** Inflates the layout and lets the app's mapper pick the binding for the copy in use. */
    public static ModuleFeaturedDocumentNewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.module_featured_document_new, parent, attachToParent);
    }

    public static ModuleFeaturedDocumentNewBinding bind(View root) {
        // Typed as this class, so binding a tree from another layout fails with a
        // ClassCastException at this return.
        return DataBindingUtil.bind(root);
    }
}
