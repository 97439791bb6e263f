/*
 * Binds the views of the thumbnail layout to typed fields. inflate inflates the layout into a
 * given ThumbnailView and looks up each required child by ID in a fixed order. If every view is
 * found, it passes them all to the constructor; otherwise it logs the resource name of the first
 * view not found and returns null. The resulting holder exposes the views as public final fields
 * and reports the ThumbnailView itself as its root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.ui.UploadedByView;
import com.solvirel.presentation.thumbnail.ThumbnailView;

import component.SolvirelImageView;
import component.TextView;

/**
 * Holders are built from views that were already found; the constructor does no lookups or null
 * checks of its own, so null views are kept out only when creation goes through inflate.
 */
public final class ThumbnailViewHolder implements Uploadable {
    /**
     * The parent handed to inflate; the layout's views are added into it, so it is both their
     * container and the root that getRoot returns.
     */
    public final ThumbnailView rootView;
    /**
     * Each field from here on holds the child view that inflate found under the ID of matching
     * name, cast to the type declared here.
     */
    public final ImageView articleImage;
    public final LinearLayout articleMetadataContainer;
    public final ImageView articlePublisherLogo;
    public final TextView articlePublisherName;
    public final TextView articleReadingTime;
    public final TextView articleSubtitle;
    public final TextView articleTitle;
    public final TextView badgeText;
    public final View dimOverlay;
    public final ImageView documentThumbnail;
    public final ImageView imageDocTypeBadge;
    public final ConstraintLayout imageUgcTypeBadges;
    public final LinearLayout layoutMetadataContent;
    public final RelativeLayout metadataContainer;
    public final ImageView metadataDocTypeBadge;
    public final TextView placeholderAuthor;
    public final RelativeLayout placeholderContainer;
    public final TextView placeholderTitle;
    public final TextView thumbnailAuthor;
    public final ImageView thumbnailShadowBehind;
    public final ImageView thumbnailShadowBottom;
    public final ImageView thumbnailShadowLeft;
    public final ImageView thumbnailShadowRight;
    public final TextView thumbnailTitle;
    public final UploadedByView thumbnailUploadedBy;
    public final FrameLayout thumbnailViewContents;
    public final ImageView ugcCornerBorderCover;
    public final ImageView ugcPageFold;
    public final ImageView ugcPdfBadge;

    /**
     * Arguments are assigned by position, and many of them share a type such as ImageView or
     * TextView. Swapping two of them still compiles but binds each field to the other's view, so
     * the call in inflate must follow this exact order.
     */
    public ThumbnailViewHolder(ThumbnailView rootView, ImageView articleImage,
                                LinearLayout articleMetadataContainer, ImageView articlePublisherLogo,
                                TextView articlePublisherName, TextView articleReadingTime,
                                TextView articleSubtitle, TextView articleTitle,
                                TextView badgeText, View dimOverlay,
                                ImageView documentThumbnail, ImageView imageDocTypeBadge,
                                ConstraintLayout imageUgcTypeBadges,
                                LinearLayout layoutMetadataContent,
                                RelativeLayout metadataContainer,
                                ImageView metadataDocTypeBadge,
                                TextView placeholderAuthor,
                                RelativeLayout placeholderContainer,
                                TextView placeholderTitle,
                                TextView thumbnailAuthor, ImageView thumbnailShadowBehind,
                                ImageView thumbnailShadowBottom, ImageView thumbnailShadowLeft,
                                ImageView thumbnailShadowRight, TextView thumbnailTitle,
                                UploadedByView thumbnailUploadedBy,
                                FrameLayout thumbnailViewContents,
                                ImageView ugcCornerBorderCover, ImageView ugcPageFold,
                                ImageView ugcPdfBadge) {
        this.rootView = rootView;
        this.articleImage = articleImage;
        this.articleMetadataContainer = articleMetadataContainer;
        this.articlePublisherLogo = articlePublisherLogo;
        this.articlePublisherName = articlePublisherName;
        this.articleReadingTime = articleReadingTime;
        this.articleSubtitle = articleSubtitle;
        this.articleTitle = articleTitle;
        this.badgeText = badgeText;
        this.dimOverlay = dimOverlay;
        this.documentThumbnail = documentThumbnail;
        this.imageDocTypeBadge = imageDocTypeBadge;
        this.imageUgcTypeBadges = imageUgcTypeBadges;
        this.layoutMetadataContent = layoutMetadataContent;
        this.metadataContainer = metadataContainer;
        this.metadataDocTypeBadge = metadataDocTypeBadge;
        this.placeholderAuthor = placeholderAuthor;
        this.placeholderContainer = placeholderContainer;
        this.placeholderTitle = placeholderTitle;
        this.thumbnailAuthor = thumbnailAuthor;
        this.thumbnailShadowBehind = thumbnailShadowBehind;
        this.thumbnailShadowBottom = thumbnailShadowBottom;
        this.thumbnailShadowLeft = thumbnailShadowLeft;
        this.thumbnailShadowRight = thumbnailShadowRight;
        this.thumbnailTitle = thumbnailTitle;
        this.thumbnailUploadedBy = thumbnailUploadedBy;
        this.thumbnailViewContents = thumbnailViewContents;
        this.ugcCornerBorderCover = ugcCornerBorderCover;
        this.ugcPageFold = ugcPageFold;
        this.ugcPdfBadge = ugcPdfBadge;
    }

    /**
     * Returns the ThumbnailView rather than a separately inflated root, since inflate attaches the
     * layout's views to that view.
     */
    @Override
    public View getRoot() {
        return this.rootView;
    }

    /**
     * parent serves as the inflation root, as the search root for every lookup, and as the source
     * of the resources used to name a missing view. The method returns null instead of throwing
     * when a required view is absent, so callers must check the result before using any field.
     */
    public static ThumbnailViewHolder inflate(LayoutInflater inflater, ThumbnailView parent) {
        // The two-argument LayoutInflater.inflate with a non-null root attaches the inflated views
        // to parent, which is why the lookups below search parent and why getRoot can return it.
        inflater.inflate(R.layout.thumbnail, parent);
        // Holds the ID being looked up. Each step writes it before its lookup, so after a break it
        // names exactly the view that was not found.
        int id;
        // Every failed lookup breaks out of this labeled block, skips the return and lands on the
        // logging code after it; only a run in which every lookup succeeds reaches the constructor
        // call.
        missingId:
        {
            id = R.id.articleImage;
            // A null result means no child with that ID was found. A child with the ID but a
            // different view type would instead fail the cast with a ClassCastException, which
            // this method does not catch.
            ImageView articleImage = (ImageView) ViewFinder.findChildView(R.id.articleImage, parent);
            if (articleImage == null) {
                break missingId;
            }
            id = R.id.articleMetadataContainer;
            LinearLayout articleMetadataContainer = (LinearLayout) ViewFinder.findChildView(R.id.articleMetadataContainer, parent);
            if (articleMetadataContainer == null) {
                break missingId;
            }
            id = R.id.articlePublisherLogo;
            ImageView articlePublisherLogo = (ImageView) ViewFinder.findChildView(R.id.articlePublisherLogo, parent);
            if (articlePublisherLogo == null) {
                break missingId;
            }
            id = R.id.articlePublisherName;
            TextView articlePublisherName = (TextView) ViewFinder.findChildView(R.id.articlePublisherName, parent);
            if (articlePublisherName == null) {
                break missingId;
            }
            id = R.id.articleReadingTime;
            TextView articleReadingTime = (TextView) ViewFinder.findChildView(R.id.articleReadingTime, parent);
            if (articleReadingTime == null) {
                break missingId;
            }
            id = R.id.articleSubtitle;
            TextView articleSubtitle = (TextView) ViewFinder.findChildView(R.id.articleSubtitle, parent);
            if (articleSubtitle == null) {
                break missingId;
            }
            id = R.id.articleTitle;
            TextView articleTitle = (TextView) ViewFinder.findChildView(R.id.articleTitle, parent);
            if (articleTitle == null) {
                break missingId;
            }
            id = R.id.badgeText;
            TextView badgeText = (TextView) ViewFinder.findChildView(R.id.badgeText, parent);
            if (badgeText == null) {
                break missingId;
            }
            // Kept as a plain View, so no cast is applied and a view of any type with this ID is
            // accepted.
            id = R.id.dim_overlay;
            View dimOverlay = ViewFinder.findChildView(R.id.dim_overlay, parent);
            if (dimOverlay == null) {
                break missingId;
            }
            id = R.id.document_thumbnail;
            ImageView documentThumbnail = (ImageView) ViewFinder.findChildView(R.id.document_thumbnail, parent);
            if (documentThumbnail == null) {
                break missingId;
            }
            id = R.id.imageDocTypeBadge;
            ImageView imageDocTypeBadge = (ImageView) ViewFinder.findChildView(R.id.imageDocTypeBadge, parent);
            if (imageDocTypeBadge == null) {
                break missingId;
            }
            id = R.id.imageUgcTypeBadges;
            ConstraintLayout imageUgcTypeBadges = (ConstraintLayout) ViewFinder.findChildView(R.id.imageUgcTypeBadges, parent);
            if (imageUgcTypeBadges == null) {
                break missingId;
            }
            // Required but not stored: the result is only tested for null, so removing this view
            // from the layout makes inflate return null even though the holder never uses it.
            id = R.id.item_selected;
            if ((SolvirelImageView) ViewFinder.findChildView(R.id.item_selected, parent) == null) {
                break missingId;
            }
            id = R.id.layoutMetadataContent;
            LinearLayout layoutMetadataContent = (LinearLayout) ViewFinder.findChildView(R.id.layoutMetadataContent, parent);
            if (layoutMetadataContent == null) {
                break missingId;
            }
            id = R.id.metadataContainer;
            RelativeLayout metadataContainer = (RelativeLayout) ViewFinder.findChildView(R.id.metadataContainer, parent);
            if (metadataContainer == null) {
                break missingId;
            }
            id = R.id.metadataDocTypeBadge;
            ImageView metadataDocTypeBadge = (ImageView) ViewFinder.findChildView(R.id.metadataDocTypeBadge, parent);
            if (metadataDocTypeBadge == null) {
                break missingId;
            }
            // Likewise required but not kept, and cast to Guideline.
            id = R.id.pdf_top_guideline;
            if ((Guideline) ViewFinder.findChildView(R.id.pdf_top_guideline, parent) == null) {
                break missingId;
            }
            id = R.id.placeholderAuthor;
            TextView placeholderAuthor = (TextView) ViewFinder.findChildView(R.id.placeholderAuthor, parent);
            if (placeholderAuthor == null) {
                break missingId;
            }
            id = R.id.placeholderContainer;
            RelativeLayout placeholderContainer = (RelativeLayout) ViewFinder.findChildView(R.id.placeholderContainer, parent);
            if (placeholderContainer == null) {
                break missingId;
            }
            id = R.id.placeholderTitle;
            TextView placeholderTitle = (TextView) ViewFinder.findChildView(R.id.placeholderTitle, parent);
            if (placeholderTitle == null) {
                break missingId;
            }
            id = R.id.thumbnailAuthor;
            TextView thumbnailAuthor = (TextView) ViewFinder.findChildView(R.id.thumbnailAuthor, parent);
            if (thumbnailAuthor == null) {
                break missingId;
            }
            id = R.id.thumbnailShadowBehind;
            ImageView thumbnailShadowBehind = (ImageView) ViewFinder.findChildView(R.id.thumbnailShadowBehind, parent);
            if (thumbnailShadowBehind == null) {
                break missingId;
            }
            id = R.id.thumbnailShadowBottom;
            ImageView thumbnailShadowBottom = (ImageView) ViewFinder.findChildView(R.id.thumbnailShadowBottom, parent);
            if (thumbnailShadowBottom == null) {
                break missingId;
            }
            id = R.id.thumbnailShadowLeft;
            ImageView thumbnailShadowLeft = (ImageView) ViewFinder.findChildView(R.id.thumbnailShadowLeft, parent);
            if (thumbnailShadowLeft == null) {
                break missingId;
            }
            id = R.id.thumbnailShadowRight;
            ImageView thumbnailShadowRight = (ImageView) ViewFinder.findChildView(R.id.thumbnailShadowRight, parent);
            if (thumbnailShadowRight == null) {
                break missingId;
            }
            id = R.id.thumbnailTitle;
            TextView thumbnailTitle = (TextView) ViewFinder.findChildView(R.id.thumbnailTitle, parent);
            if (thumbnailTitle == null) {
                break missingId;
            }
            id = R.id.thumbnailUploadedBy;
            UploadedByView thumbnailUploadedBy = (UploadedByView) ViewFinder.findChildView(R.id.thumbnailUploadedBy, parent);
            if (thumbnailUploadedBy == null) {
                break missingId;
            }
            id = R.id.thumbnailViewContents;
            FrameLayout thumbnailViewContents = (FrameLayout) ViewFinder.findChildView(R.id.thumbnailViewContents, parent);
            if (thumbnailViewContents == null) {
                break missingId;
            }
            id = R.id.ugcCornerBorderCover;
            ImageView ugcCornerBorderCover = (ImageView) ViewFinder.findChildView(R.id.ugcCornerBorderCover, parent);
            if (ugcCornerBorderCover == null) {
                break missingId;
            }
            id = R.id.ugcPageFold;
            ImageView ugcPageFold = (ImageView) ViewFinder.findChildView(R.id.ugcPageFold, parent);
            if (ugcPageFold == null) {
                break missingId;
            }
            // The last lookup. A new required view needs a step in this chain, a field, a
            // constructor parameter and an argument in the call below, all in matching positions.
            id = R.id.ugcPdfBadge;
            ImageView ugcPdfBadge = (ImageView) ViewFinder.findChildView(R.id.ugcPdfBadge, parent);
            if (ugcPdfBadge == null) {
                break missingId;
            }

            // Reached only when every lookup above found its view; parent itself is passed as the
            // root.
            return new ThumbnailViewHolder(parent, articleImage, articleMetadataContainer,
                    articlePublisherLogo, articlePublisherName, articleReadingTime, articleSubtitle, articleTitle,
                    badgeText, dimOverlay, documentThumbnail, imageDocTypeBadge, imageUgcTypeBadges,
                    layoutMetadataContent, metadataContainer, metadataDocTypeBadge, placeholderAuthor,
                    placeholderContainer, placeholderTitle, thumbnailAuthor, thumbnailShadowBehind,
                    thumbnailShadowBottom, thumbnailShadowLeft, thumbnailShadowRight, thumbnailTitle,
                    thumbnailUploadedBy, thumbnailViewContents, ugcCornerBorderCover, ugcPageFold, ugcPdfBadge);
        }
        // getResourceName turns the integer ID into its full resource name; e.g. a layout without
        // badgeText leaves id equal to R.id.badgeText here, and that view's name is logged.
        String missingId = parent.getResources().getResourceName(id);
        // The logged text is Missing required view with ID: followed by that resource name.
        LogHelper.debug("Missing required view with ID: ".concat(missingId));
        // A null holder is the only failure signal, since nothing is thrown here.
        return null;
    }

}
