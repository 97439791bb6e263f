package com.solvirel.app.reader0.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.solvirel.app.reader0.docs.R;

/**
 * Binding over layout/module_follow_magazines_filter.xml: the views with an id, looked up once from the root.
 */
public class ModuleFollowMagazinesFilterBinding extends ViewDataBinding {
    public final android.view.View selectorToolbar;

    public ModuleFollowMagazinesFilterBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        this.selectorToolbar = root.findViewById(R.id.selectorToolbar);
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return (android.widget.LinearLayout) super.getRoot();
    }

    public static ModuleFollowMagazinesFilterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /** Inflates the layout and lets the app's mapper pick the binding for the copy in use. */
    public static ModuleFollowMagazinesFilterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.module_follow_magazines_filter, parent, attachToParent);
    }

    public static ModuleFollowMagazinesFilterBinding bind(View root) {
        return DataBindingUtil.bind(root);
    }
}
