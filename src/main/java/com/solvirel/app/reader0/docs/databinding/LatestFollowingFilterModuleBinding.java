/*
 * Wraps the root of the following-filter module layout and exposes no child views. Inflation and
 * binding go through DataBindingUtil, and the short inflate overload leaves the tree detached.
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
 * Binding over layout/latest_following_filter_module.xml: the root view.
 */
public class LatestFollowingFilterModuleBinding extends ViewDataBinding {
    /**
     * No getRoot override is declared, so callers get the root as a plain View and must cast it
     * themselves to use layout-specific methods.
     */
    public LatestFollowingFilterModuleBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    public static LatestFollowingFilterModuleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /** Inflates the layout and lets the app's mapper pick the binding for the copy in use. */
    public static LatestFollowingFilterModuleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.latest_following_filter_module, parent, attachToParent);
    }

    public static LatestFollowingFilterModuleBinding bind(View root) {
        return DataBindingUtil.bind(root);
    }
}
