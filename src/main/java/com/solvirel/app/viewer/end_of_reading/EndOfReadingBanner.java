/*
 * A banner for the end of a reading that starts GONE with a teal background; none of its setup
 * methods changes visibility. Non-series variants show a fixed end-of-title message and call to
 * action. Series variants also show the next volume's thumbnail and a partly bold "next up" line
 * via bindSeriesInfo. Book variants pad the top for the status and action bars, and audiobook
 * variants switch to the pressable background. Each variant makes the clickable area report clicks
 * to the listener from setPresenterListener.
 */
package com.solvirel.app.viewer.end_of_reading;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import com.solvirel.api.models.Document;
import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.ui.OldThumbnailView;

import unnamed.EndOfReadingListener;
import unnamed.StringUtils;
import unnamed.UiUtilsKt;

public class EndOfReadingBanner extends FrameLayout {

    public final OldThumbnailView thumbnailView;

    public final TextView titleView;
    public final TextView ctaView;

    public final RelativeLayout clickableLayout;

    /**
     * Loaded once in the constructor and reused by every setup call.
     */
    public final String endTitle, ctaText, nextUpText;

    public final int tealBackgroundColor;
    public final int pressableBackgroundColor;

    /**
     * Read at click time, so a listener set after a setup call still receives clicks; clicks while
     * it is null are ignored.
     */
    public EndOfReadingListener presenterListener;

    public EndOfReadingBanner(Context context) {
        this(context, null);
    }

    public EndOfReadingBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EndOfReadingBanner(Context context, AttributeSet attrs, int defStyleAttrs) {
        super(context, attrs, defStyleAttrs);

        // attachToRoot is true, so the layout's children go under this FrameLayout and the
        // returned view is this banner; the lookups below search it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.end_of_reading_banner, this, true);

        thumbnailView = (OldThumbnailView) view.findViewById(R.id.imageThumbnail);

        titleView = (TextView) view.findViewById(R.id.textLineTitle);
        ctaView = (TextView) view.findViewById(R.id.textLineCTA);
        clickableLayout = (RelativeLayout) view.findViewById(R.id.layoutClickable);

        tealBackgroundColor = ContextCompat.getColor(getContext(), R.color.spl_color_mobile_background_teal);
        pressableBackgroundColor = ContextCompat.getColor(getContext(), R.color.spl_pressable_background_color);

        endTitle = getResources().getString(R.string.end_of_reading_banner_end_of_title);
        ctaText = getResources().getString(R.string.end_of_reading_banner_end_of_title_cta);
        getResources().getString(R.string.end_of_reading_banner_end_of_podcast_episode_cta);
        nextUpText = getResources().getString(R.string.end_of_reading_next_up);

        setBackgroundColor(tealBackgroundColor);
        setVisibility(GONE);
    }

    /**
     * Pushes content down by status bar height plus the theme's action bar size. For example, 24
     * px plus 56 px gives a top padding of 80 px, and left, right and bottom padding become 0.
     */
    public final void applyActionBarPadding() {
        Context context = getContext();
        // actionBarSize is resolved from the current theme. The TypedArray must be recycled, which
        // the finally block does even if the dimension lookup throws.
        TypedArray array = context.getTheme().obtainStyledAttributes(new int[]{R.attr.actionBarSize});
        int actionBarSize;
        try {
            actionBarSize = context.getResources().getDimensionPixelSize(array.getResourceId(0, 0));
        } finally {
            array.recycle();
        }
        int statusBarHeight = UiUtilsKt.getStatusBarHeight(context);

        setPadding(0, statusBarHeight + actionBarSize, 0, 0);
    }

    /**
     * position is zero-based and shown one-based, so position 0 reads as volume 1. volumeId
     * becomes the server id of a bare Document used only to feed the thumbnail.
     */
    public final void bindSeriesInfo(int position, int volumeId, String title) {
        titleView.setText(endTitle);
        thumbnailView.setVisibility(View.VISIBLE);

        Document document = new Document();
        document.setServerId(volumeId);
        thumbnailView.setDocument(document);

        // Left gravity is set only on this path, so non-series variants keep whatever gravity the
        // views already have.
        titleView.setGravity(Gravity.LEFT);
        ctaView.setGravity(Gravity.LEFT);

        StringBuilder upNextTitlebuilder = new StringBuilder();
        upNextTitlebuilder.append(nextUpText)
                .append(": ");


        String spannedString = StringUtils.join(upNextTitlebuilder.toString(),
                getContext().getString(R.string.end_of_reading_banner_vol_title,
                        String.valueOf(position + 1),
                        title));

        SpannableString upNext = new SpannableString(spannedString);
        // Bold covers the first upNextTitlebuilder.length() characters, the label plus ": ". A
        // 7-character label, for example, gives 9 bold characters.
        upNext.setSpan(new StyleSpan(Typeface.BOLD), 0, upNextTitlebuilder.length(), 0);
        ctaView.setText(upNext);

        clickableLayout.setOnClickListener(v -> { if (presenterListener != null) presenterListener.onEndOfReadingBannerClicked(this); });
    }

    public void setPresenterListener(EndOfReadingListener presenterListener) {
        this.presenterListener = presenterListener;
    }

    /**
     * Audiobook with no next volume: pressable background, no top padding, thumbnail hidden.
     */
    public void setupNonSeriesOrLastInSeriesAudiobook() {
        setBackgroundColor(pressableBackgroundColor);
        titleView.setText(endTitle);

        thumbnailView.setVisibility(View.GONE);

        ctaView.setText(ctaText);
        clickableLayout.setOnClickListener(v -> { if (presenterListener != null) presenterListener.onEndOfReadingBannerClicked(this); });
    }

    /**
     * Book with no next volume: keeps the current background and pads below the bars.
     */
    public void setupNonSeriesOrLastInSeriesBook() {
        applyActionBarPadding();
        titleView.setText(endTitle);

        thumbnailView.setVisibility(View.GONE);

        ctaView.setText(ctaText);
        clickableLayout.setOnClickListener(v -> { if (presenterListener != null) presenterListener.onEndOfReadingBannerClicked(this); });
    }

    /**
     * Series audiobook: pressable background with the next-volume details.
     */
    public void setupSeriesAudiobook(int position, int volumeId, String title) {
        setBackgroundColor(pressableBackgroundColor);
        bindSeriesInfo(position, volumeId, title);
    }

    /**
     * Series book: bar padding with the next-volume details, on the current background.
     */
    public void setupSeriesBook(int position, int volumeId, String title) {
        applyActionBarPadding();
        bindSeriesInfo(position, volumeId, title);
    }
}
