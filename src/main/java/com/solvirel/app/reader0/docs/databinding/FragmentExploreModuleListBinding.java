/*
 * Data-binding class for the explore module list layout: the superclass holds the root, and the
 * constructor caches four child views by id once. All three factory methods go through
 * DataBindingUtil, which builds the instance; callers read the public fields afterwards.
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
 * Binding over layout/fragment_explore_module_list.xml: the views with an id, looked up once from the root.
 */
public class FragmentExploreModuleListBinding extends ViewDataBinding {
    public final component.PillScrollView themaChipsList;
    public final androidx.recyclerview.widget.RecyclerView moduleList;
    public final component.ContentStateView contentState;
    public final component.ContentStateView contentStateView;

    public FragmentExploreModuleListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // Nothing checks for null here: an id absent from the tree leaves the matching field null,
        // and callers must cope with that.
        this.themaChipsList = (component.PillScrollView) root.findViewById(R.id.themaChipsList);
        this.moduleList = (androidx.recyclerview.widget.RecyclerView) root.findViewById(R.id.moduleList);
        // contentState and contentStateView are two separate ids of the same type, so each may
        // point at a different view.
        this.contentState = (component.ContentStateView) root.findViewById(R.id.contentState);
        this.contentStateView = (component.ContentStateView) root.findViewById(R.id.contentStateView);
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        // The cast throws ClassCastException if the layout's root is not a LinearLayout.
        return (android.widget.LinearLayout) super.getRoot();
    }

    public static FragmentExploreModuleListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /** Inflates the layout and lets the app's mapper pick the binding for the copy in use. */
    public static FragmentExploreModuleListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_explore_module_list, parent, attachToParent);
    }

    public static FragmentExploreModuleListBinding bind(View root) {
        return DataBindingUtil.bind(root);
    }
}
