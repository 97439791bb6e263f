/*
 * Wraps the root of the small loading spinner layout, with no child views exposed. Inflation and
 * binding both go through DataBindingUtil, and the short inflate overload creates the tree with no
 * parent.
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
 * Binding over layout/loading_spinner_small.xml: the root view.
 */
public class LoadingSpinnerSmallBinding extends ViewDataBinding {
    public LoadingSpinnerSmallBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        // Narrows the root to LinearLayout, so the layout must keep that root type or this throws
        // ClassCastException.
        return (android.widget.LinearLayout) super.getRoot();
    }

    public static LoadingSpinnerSmallBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /** Inflates the layout and lets the app's mapper pick the binding for the copy in use. */
    public static LoadingSpinnerSmallBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.loading_spinner_small, parent, attachToParent);
    }

    public static LoadingSpinnerSmallBinding bind(View root) {
        return DataBindingUtil.bind(root);
    }
}
