/*
 * Carousel tile view that inflates its layout, binds the child views into two holders, and fills
 * them from a Document in setDocument. setDocument first hides every optional view and discards
 * the accessibility action IDs from the previous bind. It then picks one type-specific setup
 * helper, sets up the save icon and crosslink header, and finally rebuilds the content description
 * and accessibility actions. Podcast episodes are also handed to a DelegatingHost whose delegate
 * is this view. Its DocumentMetadataView methods showSubtitle and showRuntime let that host fill
 * the subtitle and runtime.
 */
package com.solvirel.app.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;

import com.solvirel.api.models.Document;
import com.solvirel.app.reader0.docs.R;

import component.SolvirelImageView;
import component.TextView;

import java.util.HashSet;
import java.util.Iterator;

import unnamed.DelegatingAdapter;
import unnamed.DelegatingHost;
import unnamed.DocumentMetadataView;
import unnamed.DocumentRating;
import unnamed.DocumentUtils;
import unnamed.FeatureFlag;
import unnamed.ItemSource;
import unnamed.LogHelper;
import com.solvirel.app.reader0.docs.databinding.CarouselThumbnailOldBinding;
import unnamed.MarkerCallback;
import unnamed.SwitchableHolder;
import com.solvirel.app.reader0.docs.databinding.PodcastEpisodeRuntimeBinding;
import unnamed.ThumbnailSize;
import unnamed.UiUtilsKt;
import unnamed.ViewFinder;
import unnamed.ViewLongClickListener;

@Deprecated
public class OldCarouselPortraitMetadata extends ConstraintLayout implements DocumentMetadataView {
    /**
     * Crosslink header text and icon, shown only for crosslinked documents.
     */
    public final SwitchableHolder crosslinkViews;
    /**
     * Title, subtitle, thumbnail, runtime, save icon, rating bar and uploader views found in the
     * inflated layout.
     */
    public final CarouselThumbnailOldBinding mainViews;
    public final DelegatingHost presenter;
    /**
     * IDs returned when accessibility actions were added for the current document; setDocument
     * goes through and clears them before the next bind.
     */
    public final HashSet<Integer> accessibilityActionIds;

    public OldCarouselPortraitMetadata(Context context) {
        this(context, null);
    }

    public OldCarouselPortraitMetadata(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OldCarouselPortraitMetadata(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Created before inflation so that the set exists even if construction stops at a missing
        // view.
        this.accessibilityActionIds = new HashSet<>();

        LayoutInflater.from(getContext())
                .inflate(R.layout.carousel_thumbnail_old, this);

        // Each lookup first writes its ID into id, so the error message after a failed lookup
        // names the view that was missing. For example, if the rating bar is absent, id holds
        // starRatingAverage.
        int id = R.id.documentSubtitle;
        TextView subtitleView = (TextView) ViewFinder.findChildViewById(id, this);
        if (subtitleView != null) {
            id = R.id.documentTitle;
            TextView titleView = (TextView) ViewFinder.findChildViewById(id, this);
            if (titleView != null) {
                id = R.id.itemThumbnail;
                OldThumbnailView oldThumbnailView = (OldThumbnailView) ViewFinder.findChildViewById(id, this);
                if (oldThumbnailView != null) {
                    id = R.id.podcastEpisodeRuntime;
                    View viewById = ViewFinder.findChildViewById(id, this);
                    if (viewById != null) {
                        final TextView runtimeView = (TextView) viewById;
                        final PodcastEpisodeRuntimeBinding runtimeBinding = new PodcastEpisodeRuntimeBinding(runtimeView, runtimeView);
                        id = R.id.saveForLaterIv;
                        SaveIcon saveIcon = (SaveIcon) ViewFinder.findChildViewById(id, this);
                        if (saveIcon != null) {
                            id = R.id.starRatingAverage;
                            RatingBar ratingBar = (RatingBar) ViewFinder.findChildViewById(id, this);
                            if (ratingBar != null) {
                                id = R.id.uploadedBy;
                                UploadedByView uploadedByView = (UploadedByView) ViewFinder.findChildViewById(id, this);
                                if (uploadedByView != null) {
                                    // The main holder is built only after all eight main views are
                                    // found; the crosslink views are then looked up separately.
                                    this.mainViews = new CarouselThumbnailOldBinding(this, subtitleView, titleView, oldThumbnailView, runtimeBinding, saveIcon, ratingBar, uploadedByView);
                                    id = R.id.crosslinkedHeader;
                                    TextView headerView = (TextView) ViewFinder.findChildViewById(id, this);
                                    if (headerView != null) {
                                        id = R.id.crosslinkedHeaderIcon;
                                        SolvirelImageView solvirelImageView = (SolvirelImageView) ViewFinder.findChildViewById(id, this);
                                        if (solvirelImageView != null) {
                                            this.crosslinkViews = new SwitchableHolder(this, headerView, solvirelImageView, 3);
                                            this.presenter = new DelegatingHost(5, false);

                                            // The background comes from
                                            // UiUtilsKt.resolveBackgroundResource for this
                                            // context.
                                            this.setBackgroundResource(UiUtilsKt.resolveBackgroundResource(this.getContext()));

                                            final DelegatingHost presenter = this.presenter;
                                            // Points the host back at this view so that it can
                                            // reach the DocumentMetadataView methods.
                                            presenter.delegate = this;
                                            return;
                                        }
                                    }
                                    // Reached when a crosslink view is missing. Logging and then
                                    // throwing null, which raises a NullPointerException, means no
                                    // instance is returned with its final fields unset.
                                    LogHelper.error("Missing required view with ID: ".concat(this.getResources().getResourceName(id)));
                                    throw null;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any of the main views is missing; id names that view.
        LogHelper.error("Missing required view with ID: ".concat(this.getResources().getResourceName(id)));
        throw null;
    }

    private void setupAudioBook(Document document) {
        setupGenericMedia(document);
        setupRatingStars(document);
        setupSubtitle(document.getFirstAuthorOrPublisherName());
    }

    private void setupBook(Document document) {
        setupGenericMedia(document);
        setupRatingStars(document);
        setupSubtitle(document.getFirstAuthorOrPublisherName());
    }

    /**
     * User-uploaded documents show the uploader view instead of a subtitle, filled with the first
     * author or publisher name.
     */
    private void setupDocument(Document document) {

        setupGenericMedia(document);

        setupSubtitle(null);

        CarouselThumbnailOldBinding mainViews = this.mainViews;
        ((UploadedByView) mainViews.uploadedByView).setVisibility(VISIBLE);
        ((UploadedByView) mainViews.uploadedByView).setUsername(document.getFirstAuthorOrPublisherName());
    }

    /**
     * Shared by every type except magazines. Setting the long-click listener again replaces the
     * one from any earlier bind.
     */
    private void setupGenericMedia(Document document) {
        CarouselThumbnailOldBinding mainViews = this.mainViews;
        ((TextView) mainViews.titleView).setText(document.getTitle());

        ((OldThumbnailView) mainViews.thumbnailView).setDocument(document);
        ((OldThumbnailView) mainViews.thumbnailView).setVisibility(VISIBLE);
        OldThumbnailView thumbnail = (OldThumbnailView) mainViews.thumbnailView;
        setOnLongClickListener(new ViewLongClickListener(1, thumbnail));
    }

    private void setupMagazine(Document document) {
        // Magazines reverse the usual fields: the title view shows the publisher and the subtitle
        // shows the issue title.
        CarouselThumbnailOldBinding mainViews = this.mainViews;
        ((TextView) mainViews.titleView).setText(document.getPublisher().getNameOrUsername());

        ((OldThumbnailView) mainViews.thumbnailView).setDocument(document);
        ((OldThumbnailView) mainViews.thumbnailView).setVisibility(VISIBLE);
        OldThumbnailView thumbnail = (OldThumbnailView) mainViews.thumbnailView;
        setOnLongClickListener(new ViewLongClickListener(1, thumbnail));

        setupSubtitle(document.getTitle());

        ((TextView) mainViews.subtitleView).setPadding(0, 0, this.getResources().getDimensionPixelSize(R.dimen.document_carousel_saved_icon_size), 0);
    }

    private void setupPodcastEpisode(Document document) {
        setupGenericMedia(document);
        // Only podcast episodes go through the host; runtime and any later subtitle reach this
        // view through showRuntime and showSubtitle.
        this.presenter.bindDocument(document);
    }

    private void setupPodcastShow(Document document) {
        setupGenericMedia(document);
        setupSubtitle(null);
    }

    private void setupRatingStars(Document document) {
        CarouselThumbnailOldBinding mainViews = this.mainViews;
        ((RatingBar) mainViews.ratingBar).setVisibility(VISIBLE);

        // The average is shown only when the rating exists and has at least one rating; a null
        // rating or a count of 0 shows zero stars.
        DocumentRating rating = document.getRating();
        if (rating != null && rating.getRatingsCount() > 0) {
            ((RatingBar) mainViews.ratingBar).setRating(rating.getAverageRating());
        } else {
            ((RatingBar) mainViews.ratingBar).setRating(0f);
        }
    }

    private void setupSong(Document document) {
        setupGenericMedia(document);
        setupRatingStars(document);
        setupSubtitle(document.getFirstAuthorOrPublisherName());
    }

    /**
     * A null or empty subtitle hides the view instead of showing blank text.
     */
    private void setupSubtitle(String subtitle) {
        if (TextUtils.isEmpty(subtitle)) {
            ((TextView) this.mainViews.subtitleView).setVisibility(View.GONE);
        } else {
            ((TextView) this.mainViews.subtitleView).setVisibility(View.VISIBLE);
            ((TextView) this.mainViews.subtitleView).setText(subtitle);
        }
    }

    private void setupUnknownType(Document document) {
        setupGenericMedia(document);

        setupSubtitle(null);
    }

    @Override
    public final void showSubtitle(String text) {
        setupSubtitle(text);
    }

    @Override
    public Context getViewContext() {
        return getContext();
    }

    @Override
    public final void showRuntime(String text) {
        CarouselThumbnailOldBinding mainViews = this.mainViews;
        ((PodcastEpisodeRuntimeBinding) mainViews.runtimeBinding).textView.setVisibility(View.VISIBLE);
        ((PodcastEpisodeRuntimeBinding) mainViews.runtimeBinding).textView.setText(text);
    }

    public void setDocument(Document document, ItemSource itemSource, boolean shouldShowSave, boolean shouldShowRemoveConfirmation) {
        CarouselThumbnailOldBinding mainViews = this.mainViews;
        ((TextView) mainViews.subtitleView).setVisibility(View.GONE);
        ((TextView) mainViews.subtitleView).setPadding(0, 0, 0, 0);
        ((UploadedByView) mainViews.uploadedByView).setVisibility(View.GONE);
        ((RatingBar) mainViews.ratingBar).setVisibility(View.GONE);
        ((PodcastEpisodeRuntimeBinding) mainViews.runtimeBinding).textView.setVisibility(View.GONE);

        // Each previously registered action ID is passed to ViewCompat before the set is emptied,
        // so the IDs held always belong to the current document.
        Iterator<Integer> iterator = this.accessibilityActionIds.iterator();
        while (iterator.hasNext()) {
            Integer accessibilityActionId = iterator.next();
            ViewCompat.p(accessibilityActionId, this);
            ViewCompat.l(0, this);
        }

        this.accessibilityActionIds.clear();

        // The first matching check wins, so a document that passes several checks is set up as the
        // earliest type in this order.
        if (document.isBook()) {
            setupBook(document);
        } else if (document.isAudioBook()) {
            setupAudioBook(document);
        } else if (document.isSheetMusic()) {
            setupSong(document);
        } else if (document.isUgc()) {
            setupDocument(document);
        } else if (document.isIssue()) {
            setupMagazine(document);
        } else if (document.isPodcastEpisode()) {
            setupPodcastEpisode(document);
        } else if (document.isPodcastSeries()) {
            setupPodcastShow(document);
        } else {
            // An unrecognised type is logged as fatal but still gets title and thumbnail through
            // the generic path.
            LogHelper.fatal("CarouselPortraitMetadata", document.getDocumentType() + ": not handled");

            setupUnknownType(document);
        }
        // The save icon is set up only when saving is requested and an item source exists;
        // otherwise it is hidden.
        if (shouldShowSave && itemSource != null) {
            ((SaveIcon) mainViews.saveIcon).setConfirmUnsave(shouldShowRemoveConfirmation);
            ((SaveIcon) mainViews.saveIcon).setDocument(document, itemSource);
        } else {
            ((SaveIcon) mainViews.saveIcon).setVisibility(View.GONE);
        }
        if (document.isCrosslink()) {
            ((SolvirelImageView) this.crosslinkViews.headerIcon).setVisibility(View.VISIBLE);
            ((TextView) this.crosslinkViews.headerView).setVisibility(View.VISIBLE);
        } else {
            ((SolvirelImageView) this.crosslinkViews.headerIcon).setVisibility(View.GONE);
            ((TextView) this.crosslinkViews.headerView).setVisibility(View.GONE);
        }
        // Runs last so that the new action IDs are recorded after the old ones have been cleared.
        this.setupAccessibility(document);
    }

    public void setShowThrottled(boolean shouldShow) {
        ((OldThumbnailView) this.mainViews.thumbnailView).setShowThrottled(shouldShow);
    }

    public void setThumbnailSize(ThumbnailSize size) {
        ((OldThumbnailView) this.mainViews.thumbnailView).setThumbnailSize(size.width, size.height);
    }

    public void setupAccessibility(Document document) {
        // The description joins the localized type label, ". ", the title description and the
        // byline description.
        String accessibilityText = this.getContext().getString(DocumentUtils.getDocumentTypeStringRes(document)) + ". " + DocumentUtils.getTitleDescription(document)
                + DocumentUtils.getBylineDescription(document);

        this.setContentDescription(accessibilityText);

        // Custom accessibility actions are added only when this feature flag is on; the content
        // description is set either way.
        if (FeatureFlag.android_carousel_accessibility_actions.isEnabled()) {
            int openDocumentActionTextResource;
            if (document.isBook()) {
                openDocumentActionTextResource = R.string.open_book_accessibility_action;
            } else if (document.isAudioBook()) {
                openDocumentActionTextResource = R.string.open_audiobook_accessibility_action;
            } else {
                // Podcast series and episodes share one label; every other non-book, non-audiobook
                // type uses the generic document label.
                if (!document.isPodcastSeries() && !document.isPodcastEpisode()) {
                    openDocumentActionTextResource = R.string.open_document_accessibility_action;
                } else {
                    openDocumentActionTextResource = R.string.open_podcast_accessibility_action;
                }
            }

            Integer openDocumentActionId = ViewCompat.a(this, this.getContext().getString(openDocumentActionTextResource, document.getTitle()), new MarkerCallback(7, this));
            // Stores the returned ID so that the next setDocument can go through it.
            this.accessibilityActionIds.add(openDocumentActionId);

            int toggleSaveActionTextResource;
            // The label reflects the library state at bind time, so it stays unchanged until
            // setDocument runs again.
            if (document.isInLibrary()) {
                toggleSaveActionTextResource = R.string.remove_from_saved_content_description;
            } else {
                toggleSaveActionTextResource = R.string.add_to_saved_content_description;
            }

            Integer toggleSaveActionId = ViewCompat.a(this, this.getContext().getString(toggleSaveActionTextResource, document.getTitle()), new DelegatingAdapter(this));
            this.accessibilityActionIds.add(toggleSaveActionId);
        }
    }
}
