/*
 * Wraps the article search result layout in a data binding. The constructor looks up the header,
 * metadata container, save icon, title and description once from the root, and the static methods
 * create instances through DataBindingUtil.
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
 * Binding over layout/search_result_article.xml: the views with an id, looked up once from the root.
 */
public class SearchResultArticleBinding extends ViewDataBinding {
    /**
     * The two containers are typed as plain View, so their concrete types are never checked.
     */
    public final android.view.View metadataHeaderContainer;
    public final component.SolvirelImageView saveForLaterIv;
    public final android.view.View searchArticleHeader;
    public final component.TextView textArticleDescription;
    public final component.TextView textArticleTitle;

    public SearchResultArticleBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // Lookups run only once, here; views added to the tree later are not picked up, and a
        // missing id leaves its field null.
        this.metadataHeaderContainer = root.findViewById(R.id.metadataHeaderContainer);
        // The cast throws ClassCastException if this id names a view of another type than the
        // declared image view class.
        this.saveForLaterIv = (component.SolvirelImageView) root.findViewById(R.id.saveForLaterIv);
        this.searchArticleHeader = root.findViewById(R.id.searchArticleHeader);
        this.textArticleDescription = (component.TextView) root.findViewById(R.id.textArticleDescription);
        this.textArticleTitle = (component.TextView) root.findViewById(R.id.textArticleTitle);
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        // Throws ClassCastException when the layout's root is not a ConstraintLayout.
        return (androidx.constraintlayout.widget.ConstraintLayout) super.getRoot();
    }

    public static SearchResultArticleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /** Inflates the layout and lets the app's mapper pick the binding for the copy in use. */
    public static SearchResultArticleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.search_result_article, parent, attachToParent);
    }

    public static SearchResultArticleBinding bind(View root) {
        return DataBindingUtil.bind(root);
    }
}
