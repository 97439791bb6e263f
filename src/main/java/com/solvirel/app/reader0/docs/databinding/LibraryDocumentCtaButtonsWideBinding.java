/*
 * Subclass for the wide-screen copy of the CTA buttons layout; it passes the views array
 * unchanged, so its root and buttons come from views[0] as in the parent.
 */
package com.solvirel.app.reader0.docs.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding over layout-w760dp/library_document_cta_buttons.xml: the root view.
 */
public class LibraryDocumentCtaButtonsWideBinding extends LibraryDocumentCtaButtonsBinding {
    public LibraryDocumentCtaButtonsWideBinding(DataBindingComponent bindingComponent, View[] views) {
        super(bindingComponent, views);
    }
}
