/*
 * Data-binding class for the library following layout, caching a button, a list and a
 * ConstraintLayout found by id under the root when the constructor runs. Instances come from
 * DataBindingUtil through inflate or bind, and the fields are fixed at that point.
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
 * Binding over layout/fragment_library_following.xml: the views with an id, looked up once from the root.
 */
public class FragmentLibraryFollowingBinding extends ViewDataBinding {
    public final androidx.appcompat.widget.AppCompatButton explorePodcasts;
    public final androidx.recyclerview.widget.RecyclerView moduleList;
    public final androidx.constraintlayout.widget.ConstraintLayout contentState;

    public FragmentLibraryFollowingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // No null check follows any lookup, so a missing id leaves its field null instead of
        // failing here. A view of the wrong type fails the cast with ClassCastException.
        this.explorePodcasts = (androidx.appcompat.widget.AppCompatButton) root.findViewById(R.id.explorePodcasts);
        this.moduleList = (androidx.recyclerview.widget.RecyclerView) root.findViewById(R.id.moduleList);
        // Here contentState is a ConstraintLayout, not the ContentStateView that other layouts
        // bind under the same name.
        this.contentState = (androidx.constraintlayout.widget.ConstraintLayout) root.findViewById(R.id.contentState);
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return (android.widget.LinearLayout) super.getRoot();
    }

    public static FragmentLibraryFollowingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /** Inflates the layout and lets the app's mapper pick the binding for the copy in use. */
    public static FragmentLibraryFollowingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_library_following, parent, attachToParent);
    }

    public static FragmentLibraryFollowingBinding bind(View root) {
        return DataBindingUtil.bind(root);
    }
}
