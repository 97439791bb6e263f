/*
 * Exposes the views of a document list item, such as title, author, caption, thumbnail, progress,
 * save icon and metadata containers, as typed fields. The constructor finds each view once from
 * the inflated root. Callers get an instance from inflate, which inflates through DataBindingUtil,
 * or from bind, which wraps a root already inflated.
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
 * Binding over layout/list_item_document.xml: the views with an id, looked up once from the root.
 */
public class ListItemDocumentBinding extends ViewDataBinding {
    public final component.TextView author;
    public final component.TextView caption;
    public final android.widget.LinearLayout cardMetadataContainer;
    /**
     * Kept as plain View, like thumbnail, so no cast constrains the view class under this id.
     */
    public final android.view.View listItemDocumentRestrictions;
    public final android.widget.ProgressBar progress;
    public final component.SolvirelImageView saveToLibrary;
    public final android.view.View thumbnail;
    public final component.TextView title;
    public final androidx.constraintlayout.widget.ConstraintLayout uploadedBy;

    /**
     * Lookups cover the whole subtree; an id absent from the layout leaves its field null without
     * error, and a view of an unexpected class makes its cast throw ClassCastException.
     */
    public ListItemDocumentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        this.author = (component.TextView) root.findViewById(R.id.author);
        this.caption = (component.TextView) root.findViewById(R.id.caption);
        this.cardMetadataContainer = (android.widget.LinearLayout) root.findViewById(R.id.cardMetadataContainer);
        this.listItemDocumentRestrictions = root.findViewById(R.id.listItemDocumentRestrictions);
        this.progress = (android.widget.ProgressBar) root.findViewById(R.id.progress);
        this.saveToLibrary = (component.SolvirelImageView) root.findViewById(R.id.saveToLibrary);
        this.thumbnail = root.findViewById(R.id.thumbnail);
        this.title = (component.TextView) root.findViewById(R.id.title);
        // Typed as ConstraintLayout, so the view with this id must be one while the root itself
        // stays a LinearLayout.
        this.uploadedBy = (androidx.constraintlayout.widget.ConstraintLayout) root.findViewById(R.id.uploadedBy);
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        // The root must be a LinearLayout, even though uploadedBy inside it is a ConstraintLayout.
        return (android.widget.LinearLayout) super.getRoot();
    }

    public static ListItemDocumentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /** Inflates the layout and lets the app's mapper pick the binding for the copy in use. */
    public static ListItemDocumentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.list_item_document, parent, attachToParent);
    }

    public static ListItemDocumentBinding bind(View root) {
        return DataBindingUtil.bind(root);
    }
}
