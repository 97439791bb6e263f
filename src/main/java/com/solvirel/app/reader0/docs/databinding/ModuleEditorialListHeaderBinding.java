/*
 * Exposes the texts and icon of an editorial list header as typed fields, resolved by id once from
 * the root. Both inflate and bind go through DataBindingUtil, which leads to the constructor, so
 * every instance has its lookups done before any caller sees it.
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
 * Binding over layout/module_editorial_list_header.xml: the views with an id, looked up once from the root.
 */
public class ModuleEditorialListHeaderBinding extends ViewDataBinding {
    public final component.TextView createdBy;
    public final component.TextView listDescriptionText;
    public final component.TextView listTitleText;
    public final android.widget.ImageView solvirelIcon;

    /**
     * Lookups are unchecked: an absent id leaves its field null, and a view of another class
     * throws a ClassCastException at its cast.
     */
    public ModuleEditorialListHeaderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        this.createdBy = (component.TextView) root.findViewById(R.id.createdBy);
        this.listDescriptionText = (component.TextView) root.findViewById(R.id.listDescriptionText);
        this.listTitleText = (component.TextView) root.findViewById(R.id.listTitleText);
        // The icon is cast to ImageView, so any ImageView subclass under this id is accepted as
        // well.
        this.solvirelIcon = (android.widget.ImageView) root.findViewById(R.id.solvirelIcon);
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        // Casts the stored root on each call; a root that is not a ConstraintLayout throws a
        // ClassCastException here.
        return (androidx.constraintlayout.widget.ConstraintLayout) super.getRoot();
    }

    public static ModuleEditorialListHeaderBinding inflate(LayoutInflater inflater) {
        // Delegates with no parent and attaching turned off.
        return inflate(inflater, null, false);
    }

    /** Inflates the layout and lets the app's mapper pick the binding for the copy in use. */
    public static ModuleEditorialListHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.module_editorial_list_header, parent, attachToParent);
    }

    public static ModuleEditorialListHeaderBinding bind(View root) {
        // Typed as this class, so a tree bound to a different binding class fails with a
        // ClassCastException at this return.
        return DataBindingUtil.bind(root);
    }
}
