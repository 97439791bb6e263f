/*
 * Binds a saved-article carousel card: header, publisher icon and name, subtitle, thumbnail and
 * title. Its footer is bound separately with SavedItemFooterBinding. inflate builds the tree and
 * passes the root to bind, which resolves the six card ids and then finds the footer's root and
 * binds it as a nested step. The outer binding is built only after the nested one succeeds, so a
 * card whose footer lacks an id fails as a whole.
 */
package com.solvirel.app.reader0.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.solvirel.app.reader0.docs.R;

/**
 * Views of layout/saved_carousel_article_item.xml that the code uses, with the root. bind fails with a NullPointerException
 * naming the first id the view tree lacks.
 */
public final class SavedCarouselArticleItemBinding {
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;
    public final android.view.View header;
    public final android.widget.ImageView publisherIcon;
    public final component.TextView publisherName;
    public final component.TextView subtitle;
    public final android.view.View thumbnail;
    public final component.TextView title;
    /**
     * Nested binding for the footer; its views are reached as footer.progressBar and so on, not as
     * fields of this class.
     */
    public final SavedItemFooterBinding footer;

    public SavedCarouselArticleItemBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, android.view.View header, android.widget.ImageView publisherIcon, component.TextView publisherName, component.TextView subtitle, android.view.View thumbnail, component.TextView title, SavedItemFooterBinding footer) {
        this.rootView = rootView;
        this.header = header;
        this.publisherIcon = publisherIcon;
        this.publisherName = publisherName;
        this.subtitle = subtitle;
        this.thumbnail = thumbnail;
        this.title = title;
        this.footer = footer;
    }

    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    public static SavedCarouselArticleItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SavedCarouselArticleItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false keeps the inflated root as the return value; the add happens below only when
        // attachToParent is set and parent is non-null.
        View root = inflater.inflate(R.layout.saved_carousel_article_item, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SavedCarouselArticleItemBinding bind(View rootView) {
        int id;
        id = R.id.header;
        android.view.View header = rootView.findViewById(id);
        if (header == null) {
            return missing(rootView, id);
        }
        // The field names drop the savedArticle prefix of the ids, so publisherIcon is looked up
        // under savedArticlePublisherIcon.
        id = R.id.savedArticlePublisherIcon;
        android.widget.ImageView publisherIcon = rootView.findViewById(id);
        if (publisherIcon == null) {
            return missing(rootView, id);
        }
        id = R.id.savedArticlePublisherName;
        component.TextView publisherName = rootView.findViewById(id);
        if (publisherName == null) {
            return missing(rootView, id);
        }
        id = R.id.savedArticleSubtitle;
        component.TextView subtitle = rootView.findViewById(id);
        if (subtitle == null) {
            return missing(rootView, id);
        }
        id = R.id.savedArticleThumbnail;
        android.view.View thumbnail = rootView.findViewById(id);
        if (thumbnail == null) {
            return missing(rootView, id);
        }
        id = R.id.savedArticleTitle;
        component.TextView title = rootView.findViewById(id);
        if (title == null) {
            return missing(rootView, id);
        }
        id = R.id.savedCarouselArticleFooter;
        // Kept as a plain View here because its type is only checked by the nested bind, which
        // casts it to LinearLayout.
        View footerView = rootView.findViewById(id);
        if (footerView == null) {
            return missing(rootView, id);
        }
        // If the footer lacks one of its own ids, the nested bind throws naming that inner id,
        // such as savedItemSaveIcon, not savedCarouselArticleFooter. The footer's ids are searched
        // only under footerView.
        SavedItemFooterBinding footer = SavedItemFooterBinding.bind(footerView);
        return new SavedCarouselArticleItemBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, header, publisherIcon, publisherName, subtitle, thumbnail, title, footer);
    }

    /**
     * Always throws; the return type only lets bind exit with return missing(...).
     */
    private static SavedCarouselArticleItemBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
