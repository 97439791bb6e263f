/*
 * Binds the module_interest_grid_item layout, a LinearLayout root with no child views held as
 * fields. Callers create it with inflate or attach it to an existing root with bind, then reach
 * the views through getRoot.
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
 * Binding over layout/module_interest_grid_item.xml: the root view.
 */
public class ModuleInterestGridItemBinding extends ViewDataBinding {
    public ModuleInterestGridItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return (android.widget.LinearLayout) super.getRoot();
    }

    public static ModuleInterestGridItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /** Inflates the layout and lets the app's mapper pick the binding for the copy in use. */
    public static ModuleInterestGridItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The result is cast to this class, so a binding of another type returned for this layout
        // id would fail with ClassCastException at this return.
        return DataBindingUtil.inflate(inflater, R.layout.module_interest_grid_item, parent, attachToParent);
    }

    public static ModuleInterestGridItemBinding bind(View root) {
        return DataBindingUtil.bind(root);
    }
}
