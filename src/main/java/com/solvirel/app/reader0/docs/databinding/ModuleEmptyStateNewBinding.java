/*
 * Wraps the root ConstraintLayout of an empty-state module and holds no child views by id. The
 * inflate methods and bind all go through DataBindingUtil, which ends in this constructor.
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
 * Binding over layout/module_empty_state_new.xml: the root view.
 */
public class ModuleEmptyStateNewBinding extends ViewDataBinding {
    /**
     * Looks up nothing, so no child id can make construction fail.
     */
    public ModuleEmptyStateNewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        // The cast runs on each call; a root of another class throws a ClassCastException here.
        return (androidx.constraintlayout.widget.ConstraintLayout) super.getRoot();
    }

    public static ModuleEmptyStateNewBinding inflate(LayoutInflater inflater) {
        // Passes a null parent and false, so the root stays detached until the caller adds it.
        return inflate(inflater, null, false);
    }

    /** Inflates the layout and lets the app's mapper pick the binding for the copy in use. */
    public static ModuleEmptyStateNewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.module_empty_state_new, parent, attachToParent);
    }

    public static ModuleEmptyStateNewBinding bind(View root) {
        // The result is inferred as this class, so a tree bound to another binding class fails at
        // this return.
        return DataBindingUtil.bind(root);
    }
}
