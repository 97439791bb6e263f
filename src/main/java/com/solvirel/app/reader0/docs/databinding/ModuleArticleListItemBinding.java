/*
 * Gives typed access to the views of an article list row, each found by id once when the binding
 * is built. Creation always goes through DataBindingUtil: inflate hands it the layout id, bind
 * hands it an inflated tree, and either way this class's constructor runs and performs one
 * findViewById per field. The fields never change after that, so code holding the binding reads
 * the same view objects without further lookups.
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
 * Binding over layout/module_article_list_item.xml: the views with an id, looked up once from the root.
 */
public class ModuleArticleListItemBinding extends ViewDataBinding {
    public final component.TextView articleItemDescription;
    /**
     * Typed as a plain View with no cast, so any view class under this id is accepted, and the
     * field offers only View methods.
     */
    public final android.view.View articleItemImage;
    public final component.TextView articleItemTitle;
    public final android.widget.RelativeLayout articleMetadataContainerEnclosure;
    public final component.SolvirelImageView listItemButton;
    public final com.solvirel.app.ui.ListItemSelectionOverlay listItemSelectionOverlay;
    public final android.widget.LinearLayout metadataHeaderContainer;
    public final component.TextView articleInterestName;
    public final android.view.View articlePublisherIcon;
    public final component.TextView articlePublisherName;
    public final component.TextView articleReadingTime;
    public final com.solvirel.app.ui.FinishedStateView finishedStateView;
    public final component.SolvirelImageView podcastSaveIcon;

    /**
     * No lookup is checked. An id absent from the inflated copy leaves its field null, and a view
     * of another class throws a ClassCastException at its cast, so code using a field that a
     * layout copy may lack has to test it for null.
     */
    public ModuleArticleListItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        this.articleItemDescription = (component.TextView) root.findViewById(R.id.articleItemDescription);
        this.articleItemImage = root.findViewById(R.id.articleItemImage);
        this.articleItemTitle = (component.TextView) root.findViewById(R.id.articleItemTitle);
        this.articleMetadataContainerEnclosure = (android.widget.RelativeLayout) root.findViewById(R.id.articleMetadataContainerEnclosure);
        this.listItemButton = (component.SolvirelImageView) root.findViewById(R.id.listItemButton);
        this.listItemSelectionOverlay = (com.solvirel.app.ui.ListItemSelectionOverlay) root.findViewById(R.id.listItemSelectionOverlay);
        this.metadataHeaderContainer = (android.widget.LinearLayout) root.findViewById(R.id.metadataHeaderContainer);
        this.articleInterestName = (component.TextView) root.findViewById(R.id.articleInterestName);
        this.articlePublisherIcon = root.findViewById(R.id.articlePublisherIcon);
        this.articlePublisherName = (component.TextView) root.findViewById(R.id.articlePublisherName);
        this.articleReadingTime = (component.TextView) root.findViewById(R.id.articleReadingTime);
        this.finishedStateView = (com.solvirel.app.ui.FinishedStateView) root.findViewById(R.id.finishedStateView);
        // All thirteen lookups search the whole tree from the root, so a second view with the same
        // id deeper in the tree is never the one stored.
        this.podcastSaveIcon = (component.SolvirelImageView) root.findViewById(R.id.podcastSaveIcon);
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        // Narrows the root that the base class stores. The cast runs on each call, so a root of
        // another class fails here rather than at construction.
        return (android.widget.LinearLayout) super.getRoot();
    }

    public static ModuleArticleListItemBinding inflate(LayoutInflater inflater) {
        // Delegates with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    /** Inflates the layout and lets the app's mapper pick the binding for the copy in use. */
    public static ModuleArticleListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent goes straight to DataBindingUtil instead of being handled by a separate
        // addView step.
        return DataBindingUtil.inflate(inflater, R.layout.module_article_list_item, parent, attachToParent);
    }

    public static ModuleArticleListItemBinding bind(View root) {
        // The generic result is inferred as this class, so a tree bound to a different binding
        // class fails with a ClassCastException at this return.
        return DataBindingUtil.bind(root);
    }
}
