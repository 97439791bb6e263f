/*
 * Renders one article row in a list: title, description, an optional image, a save icon, a header
 * and a metadata block. init reads a layout mode from attributes, builds an ArticleMetadataView in
 * that mode, inflates the row contents and injects the metadata view into its container.
 * setDocument must run before updateSaveIcon or setHeader, because both read the stored document.
 * setIsListInEditMode turns clicks on the row's controls off or on for list editing.
 */
package com.solvirel.app.ui.article_list_item;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvirel.api.models.Document;
import com.solvirel.app.build.BuildConfig;
import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.ui.ListItemSelectionOverlay;
import com.solvirel.app.ui.SaveIcon;
import com.solvirel.presentation.modules.document_list_item.DocumentHeader;

import unnamed.ItemSource;
import unnamed.ImageCropMode;
import unnamed.ArticleTextBinder;
import unnamed.Brand;
import unnamed.ThumbnailStyleable;
import unnamed.CatalogTier;
import unnamed.DocumentBrands;
import unnamed.DocumentHeaderStates;
import unnamed.UrlImageLoader;
import unnamed.ContentSource;

public class ArticleListItemView extends LinearLayout {

    /**
     * Holds 0, but the layout mode read in init defaults to 1, not to this value.
     */
    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
    }

    public ListItemSelectionOverlay selectionOverlay;
    public ImageView listItemButton;
    public ViewGroup metadataContainer;
    public TextView titleText;
    public TextView descriptionText;
    public ImageView articleImage;
    public SaveIcon saveIcon;
    public DocumentHeader header;
    /**
     * Read from attribute index 0 of the ArticleListItemView styleable, or 1 when that attribute
     * is absent. It is passed to the metadata view, where 1 selects the compact layout and any
     * other value the expanded one.
     */
    public int layoutMode;
    public ArticleMetadataView metadataView;
    /**
     * The last document passed to setDocument, or null before the first call.
     */
    public Document document;

    public ArticleListItemView(Context context) {
        super(context);
        init(null, 0);
    }

    public ArticleListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public ArticleListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    public final void init(AttributeSet attrs, int defStyleAttr) {
        TypedArray a = getContext().getTheme().obtainStyledAttributes(
                attrs, ThumbnailStyleable.ArticleListItemView, defStyleAttr, 0);
        try {
            layoutMode = a.getInt(0, 1);
        } finally {
            a.recycle();
        }

        // The four-argument constructor inflates nothing, so init is called here with layoutMode.
        // That init call replaces the mode of 1 assigned on the next line.
        ArticleMetadataView view = new ArticleMetadataView(getContext(), null, 0, 0);
        view.mode = 1;
        view.init(null, 0, layoutMode);
        metadataView = view;
        LayoutInflater.from(getContext()).inflate(R.layout.article_list_item_view_contents, this, true);

        metadataContainer = findViewById(R.id.articleMetadataInjectContainer);
        selectionOverlay = findViewById(R.id.listItemSelectionOverlay);
        listItemButton = findViewById(R.id.listItemButton);
        titleText = findViewById(R.id.articleItemTitle);
        descriptionText = findViewById(R.id.articleItemDescription);
        articleImage = findViewById(R.id.articleItemImage);
        saveIcon = (SaveIcon) findViewById(R.id.saveForLaterIv);
        header = findViewById(R.id.header);

        // Must come after the inflate and the lookup of the container, because the metadata view
        // is created in code rather than declared in the layout.
        metadataContainer.addView(metadataView);
    }

    /**
     * Replaces the list-item button with the save icon, which is bound to the source passed in and
     * the document from the last setDocument call.
     */
    public final void updateSaveIcon(ItemSource source) {
        listItemButton.setVisibility(View.GONE);
        saveIcon.setVisibility(View.VISIBLE);
        saveIcon.setDocument(document, source);
    }

    public ImageView getListItemButton() {
        return listItemButton;
    }

    public ListItemSelectionOverlay getListItemSelectionOverlay() {
        return selectionOverlay;
    }

    public void setDocument(Document document) {
        this.document = document;
        metadataView.setDocument(document);
        titleText.setText(document.getTitle());
        ArticleTextBinder.bind(titleText, descriptionText, document.getShortDescription(), 4, this);

        final Resources res = getResources();
        // Both sizes are pixel dimensions from resources, and buildImageUrl receives the height
        // before the width.
        final int articleImageHeight = res.getDimensionPixelSize(R.dimen.article_list_image_height);
        final int articleImageWidth = res.getDimensionPixelSize(R.dimen.article_list_image_width);

        final String imageUrl = ContentSource.buildImageUrl(document.getServerId(), articleImageHeight, articleImageWidth, ImageCropMode.CROPPED_NORTH, "word_document");

        // An image is requested only when the document has a square or a regular image. On success
        // the loader callbacks show the image, and on failure they hide it, so a failed load
        // leaves the slot hidden.
        if (document.hasSquareImage() || document.hasRegularImage()) {
            UrlImageLoader.load(
                    articleImage,
                    imageUrl,
                    null,
                    null,
                    drawable -> {
                        articleImage.setVisibility(View.VISIBLE);
                        // Each callback is a Kotlin function type, so each lambda returns
                        // kotlin.Unit.
                        return kotlin.Unit.INSTANCE;
                    },
                    error -> {
                        articleImage.setVisibility(View.GONE);
                        return kotlin.Unit.INSTANCE;
                    }
            );
        } else {
            // no image to load
            articleImage.setVisibility(View.GONE);
        }

    }

    public void setHeader() {
        // Reads the stored document, so setDocument must be called first. The brand is resolved
        // from the document together with the brand of the build flavor.
        Brand usersMode = DocumentBrands.resolve(document, Brand.forFlavor(BuildConfig.getBrandFlavor().getKey()));
        DocumentHeader header = this.header;
        header.setHeaderModel(DocumentHeaderStates.create(usersMode, CatalogTier.fromValue(document.getCatalogTier()), document.isUnlocked(), document.isCanonical()));
    }

    public void setIsListInEditMode(boolean isListInEditMode) {
        // Entering edit mode only disables clicks. Leaving it re-enables them and also hides the
        // selection overlay layout, which this method never shows.
        if (isListInEditMode) {
            metadataView.publisherIcon.setClickable(false);
            listItemButton.setClickable(false);
            saveIcon.setClickable(false);
        } else {
            metadataView.publisherIcon.setClickable(true);
            listItemButton.setClickable(true);
            saveIcon.setClickable(true);
            selectionOverlay.selectionOverlayLayout.setVisibility(View.GONE);
        }
    }

}
