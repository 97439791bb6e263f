/*
 * Binds the wide copy of the end-of-preview header as a subclass, so code typed to the base
 * binding accepts it.
 */
package com.solvirel.app.reader0.docs.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding over layout-w720dp/module_end_of_preview_header.xml: the root view.
 */
public class ModuleEndOfPreviewHeaderWideBinding extends ModuleEndOfPreviewHeaderBinding {
    /**
     * The base constructor runs both lookups against the wide tree.
     */
    public ModuleEndOfPreviewHeaderWideBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
