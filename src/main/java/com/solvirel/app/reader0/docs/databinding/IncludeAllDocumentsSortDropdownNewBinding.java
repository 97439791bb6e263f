package com.solvirel.app.reader0.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.solvirel.app.reader0.docs.R;

/**
 * Binding over layout/include_all_documents_sort_dropdown_new.xml: the views with an id, looked up once from the root.
 */
public class IncludeAllDocumentsSortDropdownNewBinding extends ViewDataBinding {
    public final android.widget.Spinner sortOptions;

    public IncludeAllDocumentsSortDropdownNewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        this.sortOptions = (android.widget.Spinner) root.findViewById(R.id.sortOptions);
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return (android.widget.LinearLayout) super.getRoot();
    }

    public static IncludeAllDocumentsSortDropdownNewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /** Inflates the layout and lets the app's mapper pick the binding for the copy in use. */
    public static IncludeAllDocumentsSortDropdownNewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.include_all_documents_sort_dropdown_new, parent, attachToParent);
    }

    public static IncludeAllDocumentsSortDropdownNewBinding bind(View root) {
        return DataBindingUtil.bind(root);
    }
}
