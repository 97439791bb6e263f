/*
 * Shows an article's metadata: publisher icon and name, reading time, first interest and a
 * finished-state label. init picks a compact or expanded layout, inflates it and looks up the
 * child views, so every other method needs init to have run first. The four-argument constructor
 * leaves that call to whoever creates the view. setDocument fills each field from a Document and
 * hides the ones that have no value. setUpPublisherIcon loads the publisher image and attaches its
 * click listener.
 */
package com.solvirel.app.ui.article_list_item;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvirel.api.models.Document;
import com.solvirel.api.models.legacy.UserLegacy;
import com.solvirel.app.SolvirelApp;
import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.ui.FinishedStateView;

import unnamed.DocumentUtils;
import unnamed.ImageCropMode;
import unnamed.LogHelper;
import unnamed.ThumbnailStyleable;
import unnamed.UrlImageLoader;
import unnamed.ContentSource;
import unnamed.ClickListener;

public class ArticleMetadataView extends ConstraintLayout {

    public ImageView publisherIcon;
    public TextView publisherName;
    public TextView readingTime;
    public TextView interestName;
    public FinishedStateView finishedStateView;
    /**
     * First set from the init argument, then overridden by attribute index 0 of the
     * ArticleListItemView styleable when that attribute is present.
     */
    public int mode;

    public ArticleMetadataView(Context context) {
        super(context, null, 0);
        mode = 1;
        init(null, 0, 1);
    }

    public ArticleMetadataView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        mode = 1;
        init(attrs, 0, 1);
    }

    public ArticleMetadataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mode = 1;
        init(attrs, defStyleAttr, 1);
    }

    // Does not inflate anything; the caller is expected to call init() itself.
    public ArticleMetadataView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
    }

    public final void init(AttributeSet attrs, int defStyleAttr, int mode) {
        this.mode = mode;
        final TypedArray a = getContext().getTheme().obtainStyledAttributes(
                attrs, ThumbnailStyleable.ArticleListItemView, defStyleAttr, 0);
        try {
            // The current mode is the default, so an absent attribute keeps the value passed to
            // init.
            this.mode = a.getInt(0, this.mode);
        } finally {
            a.recycle();
        }

        // mode 1 is the compact layout
        final int layout = (mode == 1) ? R.layout.article_metadata_compact_view : R.layout.article_metadata_expanded_view;
        LayoutInflater.from(getContext()).inflate(layout, this, true);

        publisherIcon = findViewById(R.id.articlePublisherIcon);
        publisherName = findViewById(R.id.articlePublisherName);
        readingTime = findViewById(R.id.articleReadingTime);
        interestName = findViewById(R.id.articleInterestName);
        finishedStateView = findViewById(R.id.finishedStateView);
    }

    public void setDocument(Document document) {
        final UserLegacy publisher = document.getPublisher();
        if (publisher != null) {
            publisherIcon.setVisibility(View.VISIBLE);
            // The icon is hidden from accessibility services, even though setUpPublisherIcon still
            // gives it a content description.
            publisherIcon.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
            setUpPublisherIcon(publisher);

            // The name is shown only when it is non-empty. An empty name hides the text but leaves
            // the icon visible.
            if (!TextUtils.isEmpty(publisher.getNameOrUsername())) {
                publisherName.setVisibility(View.VISIBLE);
                publisherName.setText(publisher.getNameOrUsername());
            } else {
                publisherName.setVisibility(View.GONE);
            }
        } else {
            LogHelper.info("ArticleMetadataView", "publisher is null");
            publisherIcon.setVisibility(View.GONE);
            publisherName.setVisibility(View.GONE);
        }

        final String interest = document.getFirstInterestName();
        if (!TextUtils.isEmpty(interest)) {
            interestName.setText(interest);
            interestName.setVisibility(View.VISIBLE);
        } else {
            interestName.setVisibility(View.GONE);
        }

        final String readingTimeLabel = DocumentUtils.getReadingTimeLabel(getResources(), document);
        if (readingTimeLabel != null) {
            readingTime.setVisibility(View.VISIBLE);
            readingTime.setText(readingTimeLabel);
        } else {
            readingTime.setVisibility(View.GONE);
        }

        // Only audiobooks change the finished text. For any other document the view keeps the text
        // it already had, including one set for an earlier audiobook if setDocument runs again.
        if (document.isAudioBook()) {
            finishedStateView.setFinishedText(SolvirelApp.instance.getString(R.string.mylibrary_finished_audiobook));
        }
    }

    private void setUpPublisherIcon(final UserLegacy publisher) {
        publisherIcon.setContentDescription(publisher.getName());

        final Resources res = getResources();
        // One dimension is used as both width and height, so the requested image is square.
        final int height = res.getDimensionPixelSize(R.dimen.article_metadata_publisher_icon_height);

        final int serverId = publisher.getServerId();
        // The image type name comes from the publisher rather than a fixed string.
        final String publisherImageUrl = ContentSource.buildImageUrl(serverId, height, height, ImageCropMode.CROPPED, publisher.getImageServerTypeName());

        UrlImageLoader.load(
                publisherIcon,
                publisherImageUrl,
                null,
                null,
                drawable -> {
                    publisherIcon.setVisibility(View.VISIBLE);
                    return kotlin.Unit.INSTANCE;
                },
                error -> {
                    // A failed load hides the icon, even though setDocument has just made it
                    // visible.
                    publisherIcon.setVisibility(View.GONE);
                    return kotlin.Unit.INSTANCE;
                }
        );

        publisherIcon.setOnClickListener(new ClickListener(1, this, publisher));
    }

    /**
     * Overrides the visibility chosen by setDocument. The next setDocument call sets it again from
     * the interest name.
     */
    public void setInterestVisibility(boolean visible) {
        interestName.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
