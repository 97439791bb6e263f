/*
 * Holds typed references to the views with an id in an article carousel item. The constructor
 * resolves them by findViewById, and the data binding library runs that constructor when inflate
 * or bind creates the binding. The static inflate and bind methods hand the work to
 * DataBindingUtil, so this class does not choose the binding it returns.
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
 * Binding over layout/article_carousel_item.xml: the views with an id, looked up once from the root.
 */
public class ArticleCarouselItemBinding extends ViewDataBinding {
    public final android.widget.LinearLayout articleContainer;
    public final component.TextView articleInterestName;
    public final android.view.View articlePublisherIcon;
    public final component.TextView articlePublisherName;
    public final component.TextView articleReadingTime;
    public final android.view.View articleThumbnail;
    public final component.TextView carouselArticleSubtitle;
    public final component.TextView carouselArticleTitle;
    public final com.solvirel.app.ui.FinishedStateView finishedStateView;
    public final component.SolvirelImageView saveForLaterIv;

    /**
     * Each lookup returns null when the tree has no view with that id, and the constructor stores
     * it without a check, so a field may be null. A view of another class fails its cast with
     * ClassCastException. articlePublisherIcon and articleThumbnail are kept as plain View with no
     * cast, so any view class is accepted for them.
     */
    public ArticleCarouselItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        this.articleContainer = (android.widget.LinearLayout) root.findViewById(R.id.articleContainer);
        this.articleInterestName = (component.TextView) root.findViewById(R.id.articleInterestName);
        this.articlePublisherIcon = root.findViewById(R.id.articlePublisherIcon);
        this.articlePublisherName = (component.TextView) root.findViewById(R.id.articlePublisherName);
        this.articleReadingTime = (component.TextView) root.findViewById(R.id.articleReadingTime);
        this.articleThumbnail = root.findViewById(R.id.articleThumbnail);
        this.carouselArticleSubtitle = (component.TextView) root.findViewById(R.id.carouselArticleSubtitle);
        this.carouselArticleTitle = (component.TextView) root.findViewById(R.id.carouselArticleTitle);
        this.finishedStateView = (com.solvirel.app.ui.FinishedStateView) root.findViewById(R.id.finishedStateView);
        this.saveForLaterIv = (component.SolvirelImageView) root.findViewById(R.id.saveForLaterIv);
    }

    /**
     * Narrows the return type only. The cast throws ClassCastException if the inflated root is not
     * a ConstraintLayout.
     */
    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return (androidx.constraintlayout.widget.ConstraintLayout) super.getRoot();
    }

    /**
     * A null parent with attachToParent false gives a root that is attached nowhere and gets no
     * layout params from a parent.
     */
    public static ArticleCarouselItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /** Inflates the layout and lets the app's mapper pick the binding for the copy in use. */
    public static ArticleCarouselItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.article_carousel_item, parent, attachToParent);
    }

    /**
     * Use this for a view tree already inflated from article_carousel_item. The binding comes from
     * DataBindingUtil.bind, not from a direct call to this class's constructor.
     */
    public static ArticleCarouselItemBinding bind(View root) {
        return DataBindingUtil.bind(root);
    }
}
