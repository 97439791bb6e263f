/*
 * Holds the primary button and the secondary link of the end-of-preview header, found once by id
 * when the binding is built. A wide subclass reuses this constructor, so the same two lookups run
 * on whichever layout copy was inflated. All creation goes through DataBindingUtil.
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
 * Binding over layout/module_end_of_preview_header.xml: the views with an id, looked up once from the root.
 */
public class ModuleEndOfPreviewHeaderBinding extends ViewDataBinding {
    public final androidx.appcompat.widget.AppCompatButton primaryButton;
    public final component.TextView secondaryLink;

    /**
     * If a layout copy lacks either id, its field is left null, since nothing here checks the
     * lookups.
     */
    public ModuleEndOfPreviewHeaderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // The cast accepts AppCompatButton or a subclass of it; any other view class under this id
        // throws a ClassCastException.
        this.primaryButton = (androidx.appcompat.widget.AppCompatButton) root.findViewById(R.id.primaryButton);
        this.secondaryLink = (component.TextView) root.findViewById(R.id.secondaryLink);
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        // Casts on each call; a root that is not a ConstraintLayout fails here.
        return (androidx.constraintlayout.widget.ConstraintLayout) super.getRoot();
    }

    public static ModuleEndOfPreviewHeaderBinding inflate(LayoutInflater inflater) {
        // No parent and no attaching.
        return inflate(inflater, null, false);
    }

    /** Inflates the layout and lets the app's mapper pick the binding for the copy in use. */
    public static ModuleEndOfPreviewHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.module_end_of_preview_header, parent, attachToParent);
    }

    public static ModuleEndOfPreviewHeaderBinding bind(View root) {
        // Typed as this class, so a wide-subclass binding is returned through here too.
        return DataBindingUtil.bind(root);
    }
}
