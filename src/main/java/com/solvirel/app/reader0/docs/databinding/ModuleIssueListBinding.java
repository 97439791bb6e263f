/*
 * Binds the module_issue_list layout and keeps three of its views as final fields read once from
 * the root: a LinearLayout grid, a title and an AppCompatButton. Callers obtain the binding by
 * inflate or bind and then use those fields directly instead of searching the tree again.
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
 * Binding over layout/module_issue_list.xml: the views with an id, looked up once from the root.
 */
public class ModuleIssueListBinding extends ViewDataBinding {
    public final android.widget.LinearLayout issueGrid;
    public final component.TextView moduleTitle;
    public final androidx.appcompat.widget.AppCompatButton viewAll;

    public ModuleIssueListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // Lookups follow super because Java needs the superclass constructor first, and an id
        // missing from the layout leaves its field null.
        this.issueGrid = (android.widget.LinearLayout) root.findViewById(R.id.issueGrid);
        this.moduleTitle = (component.TextView) root.findViewById(R.id.moduleTitle);
        this.viewAll = (androidx.appcompat.widget.AppCompatButton) root.findViewById(R.id.viewAll);
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return (android.widget.LinearLayout) super.getRoot();
    }

    public static ModuleIssueListBinding inflate(LayoutInflater inflater) {
        // Detached inflation: the caller attaches getRoot() to a parent itself.
        return inflate(inflater, null, false);
    }

    /** Inflates the layout and lets the app's mapper pick the binding for the copy in use. */
    public static ModuleIssueListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.module_issue_list, parent, attachToParent);
    }

    public static ModuleIssueListBinding bind(View root) {
        return DataBindingUtil.bind(root);
    }
}
