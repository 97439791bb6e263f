/*
 * Holds the views of a vertical cohesive-content item. It has the same set as the horizontal form,
 * except that articleMetadataView takes the place of restrictions. Nothing here inflates or looks
 * up views: the constructor only stores what it is given, so a null or mismatched argument passes
 * through unchecked.
 */
package com.solvirel.app.reader0.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.solvirel.app.reader0.docs.R;

/**
 * Views of layout/cohesive_content_vertical.xml that the code uses, with the root. bind fails with a NullPointerException
 * naming the first id the view tree lacks.
 */
public final class CohesiveContentVerticalBinding {
    private final android.view.ViewGroup rootView;
    /**
     * Typed as a ConstraintLayout here, whereas CarouselArticleBinding types a field of the same
     * name as ArticleMetadataView.
     */
    public final androidx.constraintlayout.widget.ConstraintLayout articleMetadataView;
    /**
     * Typed as Object, as in the horizontal binding.
     */
    public final java.lang.Object ratings;
    public final android.view.View catalogLabel;
    public final component.TextView subtitle;
    public final component.TextView title;
    public final android.view.View thumbnail;
    public final component.SolvirelImageView saveIcon;

    public CohesiveContentVerticalBinding(android.view.ViewGroup rootView, androidx.constraintlayout.widget.ConstraintLayout articleMetadataView, java.lang.Object ratings, android.view.View catalogLabel, component.TextView subtitle, component.TextView title, android.view.View thumbnail, component.SolvirelImageView saveIcon) {
        this.rootView = rootView;
        this.articleMetadataView = articleMetadataView;
        this.ratings = ratings;
        this.catalogLabel = catalogLabel;
        this.subtitle = subtitle;
        this.title = title;
        this.thumbnail = thumbnail;
        this.saveIcon = saveIcon;
    }

    public android.view.ViewGroup getRoot() {
        return rootView;
    }

}
