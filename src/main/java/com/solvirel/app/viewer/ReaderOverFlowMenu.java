/*
 * Reader-specific overflow menu built on AbstractOverFlowMenu: getLayoutId names the contents
 * layout and findViews caches the highlight, bookmark, unlock, contents, notes, share, about,
 * report and scroll-direction views in public fields. findViews calls the superclass first, and
 * the fields stay null until it has run.
 */
package com.solvirel.app.viewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvirel.app.reader0.docs.R;

import component.SolvirelImageView;

public final class ReaderOverFlowMenu extends AbstractOverFlowMenu {

    // Bookmark and Highlight Items
    public View highlightItem;
    public SolvirelImageView highlightIcon;
    public TextView highlightText;

    public SolvirelImageView bookmarkIcon;
    public TextView bookmarkText;

    public View unlockItem;
    public SolvirelImageView unlockIcon;
    public TextView unlockText;

    public SolvirelImageView tocIcon;
    public TextView tocText;

    public SolvirelImageView notesAndBookmarksIcon;

    public SolvirelImageView shareIcon;
    public TextView shareText;

    public SolvirelImageView aboutIcon;

    public SolvirelImageView reportIssueIcon;

    public TextView notesText;

    public View scrollDirectionItem;

    public View overflowContainer;

    /**
     * Each of the three constructors passes its arguments unchanged to the matching superclass
     * constructor, covering creation from code and from XML with or without a default style.
     */
    public ReaderOverFlowMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ReaderOverFlowMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReaderOverFlowMenu(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        // Names the layout holding this menu's items.
        return R.layout.reader_overflow_menu_contents;
    }

    @Override
    public final void findViews() {
        // The superclass lookups run before the reader-specific ones.
        super.findViews();
        highlightItem = findViewById(R.id.overflowMenuItemHighlight);
        highlightIcon = (SolvirelImageView) findViewById(R.id.overflowMenuItemHighlightImage);
        highlightText = (TextView) findViewById(R.id.overflowMenuItemHighlightText);

        bookmarkIcon = (SolvirelImageView) findViewById(R.id.overflowMenuItemAddRemoveBookmarkImage);
        bookmarkText = (TextView) findViewById(R.id.overflowMenuItemAddRemoveBookmarkText);

        unlockItem = findViewById(R.id.overflowMenuItemUnlock);
        unlockIcon = (SolvirelImageView) findViewById(R.id.overflowMenuItemUnlockIcon);
        unlockText = (TextView) findViewById(R.id.overflowMenuItemUnlockText);

        tocIcon = (SolvirelImageView) findViewById(R.id.overflowTocIcon);
        tocText = (TextView) findViewById(R.id.overflowTocText);

        notesAndBookmarksIcon = (SolvirelImageView) findViewById(R.id.notesAndBookmarksIcon);

        shareIcon = (SolvirelImageView) findViewById(R.id.overflowShareIcon);
        shareText = (TextView) findViewById(R.id.overflowShareText);

        aboutIcon = (SolvirelImageView) findViewById(R.id.overflowAboutIcon);

        reportIssueIcon = (SolvirelImageView) findViewById(R.id.overflowReportIssueIcon);

        // The notes label is looked up by an id with a different naming style from the other
        // items.
        notesText = (TextView) findViewById(R.id.notes_and_bookmarks_textview);

        scrollDirectionItem = findViewById(R.id.overflowMenuItemScrollDirection);
        TextView scrollDirectionText = findViewById(R.id.overflowMenuItemScrollDirectionText);
        ImageView scrollDirectionIcon = findViewById(R.id.overflowMenuItemScrollDirectionIcon);

        // The container is looked up last and kept as a plain View.
        overflowContainer = findViewById(R.id.overflowContainer);
    }
}
