package com.solvirel.app.reader0.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.solvirel.app.reader0.docs.R;

/**
 * Binding over layout/search_header_filters_module.xml: the views with an id, looked up once from the root.
 */
public class SearchHeaderFiltersModuleBinding extends ViewDataBinding {
    public final android.view.View searchFilterToolbar;

    public SearchHeaderFiltersModuleBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        this.searchFilterToolbar = root.findViewById(R.id.searchFilterToolbar);
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return (androidx.constraintlayout.widget.ConstraintLayout) super.getRoot();
    }

    public static SearchHeaderFiltersModuleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /** Inflates the layout and lets the app's mapper pick the binding for the copy in use. */
    public static SearchHeaderFiltersModuleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.search_header_filters_module, parent, attachToParent);
    }

    public static SearchHeaderFiltersModuleBinding bind(View root) {
        return DataBindingUtil.bind(root);
    }
}
