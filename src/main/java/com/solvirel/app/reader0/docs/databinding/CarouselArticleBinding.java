/*
 * Gives typed access to the metadata view, thumbnail, title, subtitle and save icon of a carousel
 * article whose layout is a merge. inflate adds the layout's children straight into a parent
 * supplied by the caller and binds on that parent, so the parent becomes the root. bind can also
 * be called directly on a parent that already holds these views.
 */
package com.solvirel.app.reader0.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.solvirel.app.reader0.docs.R;

/**
 * Views of layout/carousel_article.xml that the code uses, with the root. bind fails with a NullPointerException
 * naming the first id the view tree lacks.
 */
public final class CarouselArticleBinding {
    /**
     * This is the caller's parent, not a view from the layout. It is typed ViewGroup because the
     * merge supplies no root of its own.
     */
    private final android.view.ViewGroup rootView;
    public final com.solvirel.app.ui.article_list_item.ArticleMetadataView articleMetadataView;
    public final com.solvirel.app.ui.OldThumbnailView articleThumbnail;
    public final component.TextView carouselArticleSubtitle;
    public final component.TextView carouselArticleTitle;
    public final com.solvirel.app.ui.SaveIcon saveForLaterIv;

    public CarouselArticleBinding(android.view.ViewGroup rootView, com.solvirel.app.ui.article_list_item.ArticleMetadataView articleMetadataView, com.solvirel.app.ui.OldThumbnailView articleThumbnail, component.TextView carouselArticleSubtitle, component.TextView carouselArticleTitle, com.solvirel.app.ui.SaveIcon saveForLaterIv) {
        this.rootView = rootView;
        this.articleMetadataView = articleMetadataView;
        this.articleThumbnail = articleThumbnail;
        this.carouselArticleSubtitle = carouselArticleSubtitle;
        this.carouselArticleTitle = carouselArticleTitle;
        this.saveForLaterIv = saveForLaterIv;
    }

    public android.view.ViewGroup getRoot() {
        return rootView;
    }

    /** The layout is a merge: its children are added to parent, which is the binding's root. */
    public static CarouselArticleBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // A null parent is rejected before inflating, because a merge layout cannot be inflated
        // without a parent.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the children to parent. bind then searches all of
        // parent, so views with these ids that were already in it can be found instead of the new
        // ones.
        inflater.inflate(R.layout.carousel_article, parent);
        return bind(parent);
    }

    /**
     * Checks articleMetadataView, articleThumbnail, carouselArticleSubtitle, carouselArticleTitle
     * and then saveForLaterIv, and throws on the first id that is absent. A view that is found but
     * has the wrong class fails at the assignment with ClassCastException.
     */
    public static CarouselArticleBinding bind(View rootView) {
        int id;
        id = R.id.articleMetadataView;
        com.solvirel.app.ui.article_list_item.ArticleMetadataView articleMetadataView = rootView.findViewById(id);
        if (articleMetadataView == null) {
            return missing(rootView, id);
        }
        id = R.id.articleThumbnail;
        com.solvirel.app.ui.OldThumbnailView articleThumbnail = rootView.findViewById(id);
        if (articleThumbnail == null) {
            return missing(rootView, id);
        }
        id = R.id.carouselArticleSubtitle;
        component.TextView carouselArticleSubtitle = rootView.findViewById(id);
        if (carouselArticleSubtitle == null) {
            return missing(rootView, id);
        }
        id = R.id.carouselArticleTitle;
        component.TextView carouselArticleTitle = rootView.findViewById(id);
        if (carouselArticleTitle == null) {
            return missing(rootView, id);
        }
        id = R.id.saveForLaterIv;
        com.solvirel.app.ui.SaveIcon saveForLaterIv = rootView.findViewById(id);
        if (saveForLaterIv == null) {
            return missing(rootView, id);
        }
        return new CarouselArticleBinding((android.view.ViewGroup) rootView, articleMetadataView, articleThumbnail, carouselArticleSubtitle, carouselArticleTitle, saveForLaterIv);
    }

    /**
     * Always throws. The return type only lets bind use it in a return statement.
     */
    private static CarouselArticleBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
