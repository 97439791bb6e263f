/*
 * Wraps the article metadata layout, a LinearLayout root with no views kept as fields, in a data
 * binding created through DataBindingUtil.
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
 * Binding over layout/search_result_article_metadata_view.xml: the root view.
 */
public class SearchResultArticleMetadataViewBinding extends ViewDataBinding {
    public SearchResultArticleMetadataViewBinding(DataBindingComponent bindingComponent, View root) {
        // Only the base class setup runs; no child views are looked up.
        super(bindingComponent, root);
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        // Throws ClassCastException if the layout's root is not a LinearLayout.
        return (android.widget.LinearLayout) super.getRoot();
    }

    public static SearchResultArticleMetadataViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /** Inflates the layout and lets the app's mapper pick the binding for the copy in use. */
    public static SearchResultArticleMetadataViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent is passed through unchanged; with a null parent, the inflater leaves the
        // root unattached whatever the flag says.
        return DataBindingUtil.inflate(inflater, R.layout.search_result_article_metadata_view, parent, attachToParent);
    }

    public static SearchResultArticleMetadataViewBinding bind(View root) {
        // Returns an existing binding on root instead of a new one.
        return DataBindingUtil.bind(root);
    }
}
