package com.solvirel.app.reader0.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.solvirel.app.reader0.docs.R;

/**
 * Binding over layout/search_result_count_header_module.xml: the views with an id, looked up once from the root.
 */
public class SearchResultCountHeaderModuleBinding extends ViewDataBinding {
    public final component.TextView resultCount;

    public SearchResultCountHeaderModuleBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        this.resultCount = (component.TextView) root.findViewById(R.id.resultCount);
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return (androidx.constraintlayout.widget.ConstraintLayout) super.getRoot();
    }

    public static SearchResultCountHeaderModuleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /** Inflates the layout and lets the app's mapper pick the binding for the copy in use. */
    public static SearchResultCountHeaderModuleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.search_result_count_header_module, parent, attachToParent);
    }

    public static SearchResultCountHeaderModuleBinding bind(View root) {
        return DataBindingUtil.bind(root);
    }
}
