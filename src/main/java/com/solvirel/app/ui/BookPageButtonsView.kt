/*
 * Groups the book page's action buttons in one container, inflating them once at construction and
 * then forwarding document, saved, followed and download-text updates to the matching child.
 * setupViews must run before any setter because the lateinit children are assigned only there;
 * every constructor calls it.
 */
package com.solvirel.app.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.solvirel.api.models.Document
import com.solvirel.app.reader0.docs.R


import unnamed.BookPageCallback
import unnamed.ItemSource
import unnamed.ViewUtils

class BookPageButtonsView : LinearLayout {

    lateinit var episodesBookpageButton: ViewEpisodesBookpageButton
    lateinit var bookpageDownloadButton: DownloadBookpageButton
    lateinit var bookPageSaveIconButton: SaveIconWithText
    lateinit var addToListButton: AddToListBookpageButton
    lateinit var followPodcastButton: FollowPodcastBookpageButton
    lateinit var secondDivider: View
    var callback: BookPageCallback? = null

    constructor(context: Context) : super(context) {
        setupViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setupViews()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setupViews()
    }

    /**
     * Inflates with attachToRoot true, so the layout's children become children of this view, and
     * then caches them. A missing ID would leave a lateinit field holding whatever findViewById
     * returned.
     */
    fun setupViews() {
        LayoutInflater.from(context).inflate(R.layout.bookpage_buttons, this, true)
        // A boolean resource can vary with the configuration, so wide layouts stack the buttons
        // vertically and others lay them out in a row.
        orientation = if (resources.getBoolean(R.bool.is_wide_layout)) VERTICAL else HORIZONTAL
        episodesBookpageButton = findViewById(R.id.viewEpisodesBookpageButton)
        bookpageDownloadButton = findViewById(R.id.bookPageDownloadButton)
        bookPageSaveIconButton = findViewById(R.id.bookPageSaveIcon)
        addToListButton = findViewById(R.id.addToListBookpageButton)
        followPodcastButton = findViewById(R.id.followPodcastBookpageButton)
        secondDivider = findViewById(R.id.secondDivider)
    }

    /**
     * Shows and enables the five buttons. The divider is left alone here and changes only through
     * setSecondDividerVisibility.
     */
    fun enableButtons() {
        listOf(
                addToListButton,
                bookPageSaveIconButton,
                episodesBookpageButton,
                bookpageDownloadButton,
                followPodcastButton
        ).forEach {
            ViewUtils.show(it)
            it.isEnabled = true
        }
    }

    fun setDeeplinkSaved(isSavedForLater: Boolean) {
        bookPageSaveIconButton.setDeeplinkSaved(isSavedForLater)
    }

    /**
     * The document goes to the download icon and to the save button, tagged with the bookpage
     * source; the callback is only stored on this view.
     */
    fun setDocument(document: Document, callback: BookPageCallback) {
        bookpageDownloadButton.downloadIconOld.document = document
        bookPageSaveIconButton.setDocument(document, ItemSource.bookpage_toggle_saved)
        this.callback = callback
    }

    fun setDownloadButtonText(text: String) {
        bookpageDownloadButton.text = text
    }

    fun setIsFollowed(isFollowed: Boolean) {
        followPodcastButton.setFollowedState(isFollowed)
    }

    fun setSecondDividerVisibility(visibility: Int) {
        secondDivider.visibility = visibility
    }
}
