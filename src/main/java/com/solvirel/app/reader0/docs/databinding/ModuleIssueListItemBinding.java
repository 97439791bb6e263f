/*
 * Keeps the thumbnail, title and subtitle views of the module_issue_list_item layout as final
 * fields, set from the root once during construction. getRoot exposes the LinearLayout root, and
 * inflate or bind create the binding.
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
 * Binding over layout/module_issue_list_item.xml: the views with an id, looked up once from the root.
 */
public class ModuleIssueListItemBinding extends ViewDataBinding {
    /**
     * Stored as an uncast View, so any view class may carry this id.
     */
    public final android.view.View issueThumbnail;
    public final component.TextView subtitle;
    public final component.TextView title;

    public ModuleIssueListItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        this.issueThumbnail = root.findViewById(R.id.issueThumbnail);
        // Each cast to component.TextView throws ClassCastException when the view with that id has
        // another type, which fails the constructor.
        this.subtitle = (component.TextView) root.findViewById(R.id.subtitle);
        this.title = (component.TextView) root.findViewById(R.id.title);
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return (android.widget.LinearLayout) super.getRoot();
    }

    public static ModuleIssueListItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /** Inflates the layout and lets the app's mapper pick the binding for the copy in use. */
    public static ModuleIssueListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Returns the binding built for this layout id, cast to this class.
        return DataBindingUtil.inflate(inflater, R.layout.module_issue_list_item, parent, attachToParent);
    }

    public static ModuleIssueListItemBinding bind(View root) {
        return DataBindingUtil.bind(root);
    }
}
