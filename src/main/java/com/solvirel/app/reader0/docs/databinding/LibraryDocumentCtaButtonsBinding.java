/*
 * Exposes the two call-to-action buttons of a library document layout. The constructor receives an
 * array of views and uses its first element both as the binding root and as the tree to search.
 * Inflation and binding of a ready root go through DataBindingUtil.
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
 * Binding over layout/library_document_cta_buttons.xml: the views with an id, looked up once from the root.
 */
public class LibraryDocumentCtaButtonsBinding extends ViewDataBinding {
    public final androidx.appcompat.widget.AppCompatButton ctaButton1;
    public final androidx.appcompat.widget.AppCompatButton ctaButton2;

    /**
     * views[0] must exist: an empty array throws ArrayIndexOutOfBoundsException, and any later
     * elements are ignored by both the root and the button lookups.
     */
    public LibraryDocumentCtaButtonsBinding(DataBindingComponent bindingComponent, View[] views) {
        super(bindingComponent, views[0]);
        // Both buttons must be AppCompatButton or a subclass; if either id is absent, its field
        // stays null.
        this.ctaButton1 = (androidx.appcompat.widget.AppCompatButton) views[0].findViewById(R.id.ctaButton1);
        this.ctaButton2 = (androidx.appcompat.widget.AppCompatButton) views[0].findViewById(R.id.ctaButton2);
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        // The first view of the array, used as root, must be a LinearLayout for this cast.
        return (android.widget.LinearLayout) super.getRoot();
    }

    public static LibraryDocumentCtaButtonsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /** Inflates the layout and lets the app's mapper pick the binding for the copy in use. */
    public static LibraryDocumentCtaButtonsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.library_document_cta_buttons, parent, attachToParent);
    }

    public static LibraryDocumentCtaButtonsBinding bind(View root) {
        return DataBindingUtil.bind(root);
    }
}
