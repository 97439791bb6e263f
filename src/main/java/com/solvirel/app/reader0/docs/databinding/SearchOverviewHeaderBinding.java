/*
 * Wraps the overview header layout, whose root is a single TextView, in a data binding with no
 * child fields; inflate and bind go through DataBindingUtil.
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
 * Binding over layout/search_overview_header.xml: the root view.
 */
public class SearchOverviewHeaderBinding extends ViewDataBinding {
    public SearchOverviewHeaderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    @Override
    public android.widget.TextView getRoot() {
        // Narrows the root to TextView, and throws ClassCastException if the layout's root is
        // another view type.
        return (android.widget.TextView) super.getRoot();
    }

    public static SearchOverviewHeaderBinding inflate(LayoutInflater inflater) {
        // There is no parent and no attaching, so the caller must add getRoot() to a view tree
        // itself.
        return inflate(inflater, null, false);
    }

    /** Inflates the layout and lets the app's mapper pick the binding for the copy in use. */
    public static SearchOverviewHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.search_overview_header, parent, attachToParent);
    }

    public static SearchOverviewHeaderBinding bind(View root) {
        return DataBindingUtil.bind(root);
    }
}
