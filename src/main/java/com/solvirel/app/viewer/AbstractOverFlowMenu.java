/*
 * Base card for an overflow menu. A subclass names the layout, and construction inflates it into
 * the card and stores each menu row, label and icon in public fields, along with two animations
 * and the two bookmark labels. setupMenu then binds a document: it hands the document to the
 * save-for-later row and the download icon, and picks the wording of the About row from the
 * document's type. isMenuVisible simply reports the card's visibility.
 */
package com.solvirel.app.viewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.ui.DownloadIcon_Old;
import com.solvirel.app.ui.SaveForLaterOverFlowMenuItem;

import unnamed.DocumentUtils;
import unnamed.DocumentWrapper;
import unnamed.LogHelper;

public abstract class AbstractOverFlowMenu extends CardView {
    public SaveForLaterOverFlowMenuItem saveForLaterMenuItem;

    public View addRemoveBookmarkItem;
    public TextView addRemoveBookmarkText;
    public ImageView addRemoveBookmarkImage;
    public View offlineManagementItem;
    public TextView offlineManagementText;
    public DownloadIcon_Old downloadIcon;
    public View tocItem;
    public View bookmarksItem;
    public View shareItem;
    public View aboutItem;
    public TextView aboutText;
    public View reportIssueItem;
    public TextView reportIssueText;
    public Animation flyInAnimation;
    public Animation flyOutAnimation;
    /**
     * Both bookmark labels are read once in findViews, so callers can switch the text without
     * further resource lookups.
     */
    public String removeBookmarkLabel;
    public String createBookmarkLabel;

    public AbstractOverFlowMenu(final Context context) {
        this(context, null);
    }

    public AbstractOverFlowMenu(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so inflation and view lookup happen exactly once however
     * the view is created. getLayoutId is called during construction, before a subclass's own
     * fields are initialised, so it must not depend on them.
     */
    public AbstractOverFlowMenu(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        findViews();
    }

    /**
     * Each id is expected in the layout from getLayoutId. findViewById returns null for a missing
     * id, leaving that field null, and a view of the wrong type fails its cast.
     */
    public void findViews() {
        saveForLaterMenuItem = (SaveForLaterOverFlowMenuItem) findViewById(R.id.saveForLaterMenuItem);
        addRemoveBookmarkItem = findViewById(R.id.overflowMenuItemAddRemoveBookmark);
        addRemoveBookmarkText = (TextView) findViewById(R.id.overflowMenuItemAddRemoveBookmarkText);
        addRemoveBookmarkImage = (ImageView) findViewById(R.id.overflowMenuItemAddRemoveBookmarkImage);
        offlineManagementItem = findViewById(R.id.overflowMenuItemOfflineManagement);
        offlineManagementText = (TextView) findViewById(R.id.overflowMenuItemOfflineManagementText);
        downloadIcon = (DownloadIcon_Old) findViewById(R.id.overflowMenuDownloadIcon);
        tocItem = findViewById(R.id.overflowMenuItemToc);
        bookmarksItem = findViewById(R.id.overflowMenuItemBookmarks);
        shareItem = findViewById(R.id.overflowMenuItemShare);
        aboutItem = findViewById(R.id.overflowMenuItemAbout);
        aboutText = (TextView) findViewById(R.id.menuItemAboutText);
        reportIssueItem = findViewById(R.id.overflowMenuItemReportIssue);
        reportIssueText = (TextView) findViewById(R.id.overflowMenuItemReportIssueText);

        flyInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fly_in_from_top);
        flyOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fly_out_to_top);

        removeBookmarkLabel = getResources().getString(R.string.remove_bookmark); // do this only once
        createBookmarkLabel = getResources().getString(R.string.create_a_bookmark); // do this only once
    }

    /**
     * Only View.VISIBLE counts as visible; INVISIBLE and GONE both report false.
     */
    public final boolean isMenuVisible() {
        return getVisibility() == View.VISIBLE;
    }

    public abstract int getLayoutId();

    public void setupMenu(final DocumentWrapper document) {
        saveForLaterMenuItem.setDocument(document);
        if (document != null) {
            // The checks run in order and the first match wins, so a document_type of "document"
            // is chosen even if isAudiobook would also hold. For example, document_type
            // "sheet_music_chapter" on a non-audiobook gives menu_about_song. When nothing
            // matches, an error is logged and the About label keeps its previous text.
            if ("document".equals(document.getStringAttribute("document_type"))) {
                aboutText.setText(R.string.menu_about_document);
            } else if (document.isAudiobook()) {
                aboutText.setText(R.string.menu_about_audiobook);
            } else if ("sheet_music_chapter".equals(document.getStringAttribute("document_type"))) {
                aboutText.setText(R.string.menu_about_song);
            } else if ("sheet_music".equals(document.getStringAttribute("document_type"))) {
                aboutText.setText(R.string.menu_about_sheet_music);
            } else if (document.isBook()) {
                aboutText.setText(R.string.menu_about_book);
            } else {
                LogHelper.fatal("AbstractOverFlowMenu", "AbstractOverFlowMenu cannot determine what document type is");
            }
        } else {
            LogHelper.debug("AbstractOverFlowMenu", "About Menu item not set because SolvirelDocument was null when attempt was made");
        }
        downloadIcon.setDocument(DocumentUtils.toDocument(document));
    }
}
