/*
 * Data-binding class for a search collection item; its constructor takes the three views with ids
 * from the root once, with no null checks. Both inflate and bind obtain instances through
 * DataBindingUtil rather than calling the constructor directly.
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
 * Binding over layout/search_collection_item.xml: the views with an id, looked up once from the root.
 */
public class SearchCollectionItemBinding extends ViewDataBinding {
    public final android.view.View imageCollection;
    public final component.TextView textCollectionSubtitle;
    public final component.TextView textCollectionTitle;

    public SearchCollectionItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // A missing id leaves the field null here rather than throwing, unlike the checked
        // bindings that report the absent id.
        this.imageCollection = root.findViewById(R.id.imageCollection);
        this.textCollectionSubtitle = (component.TextView) root.findViewById(R.id.textCollectionSubtitle);
        this.textCollectionTitle = (component.TextView) root.findViewById(R.id.textCollectionTitle);
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        // Because the root is cast here, a layout whose root is not a ConstraintLayout fails when
        // getRoot is called, not when the binding is made.
        return (androidx.constraintlayout.widget.ConstraintLayout) super.getRoot();
    }

    public static SearchCollectionItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /** Inflates the layout and lets the app's mapper pick the binding for the copy in use. */
    public static SearchCollectionItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.search_collection_item, parent, attachToParent);
    }

    public static SearchCollectionItemBinding bind(View root) {
        return DataBindingUtil.bind(root);
    }
}
