/*
 * A list row that shows a publication thumbnail, the publisher's name, the document title and a
 * FollowIcon. Every constructor inflates the row and looks up its child views. setDocument then
 * fills those views and binds the follow icon to the document's publisher, keyed by the optional
 * view holder id.
 */
package com.solvirel.app.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.solvirel.api.models.Document
import com.solvirel.app.reader0.docs.R

import unnamed.DocumentClickHandler
import unnamed.LogHelper
import unnamed.PageDestination
import androidx.core.content.ContextCompat

class FollowItemLayout : ConstraintLayout {
    lateinit var thumbnail: OldThumbnailView
    lateinit var publicationDate: TextView
    lateinit var publicationTitle: TextView
    lateinit var followIcon: FollowIcon

    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?, defaultStyle: Int) : super(context, attrs, defaultStyle) {
        initViews()
    }

    fun initViews() {
        LayoutInflater.from(context).inflate(R.layout.follow_item, this, true)
        thumbnail = findViewById(R.id.thumbnail)
        publicationDate = findViewById(R.id.publicationDate)
        publicationTitle = findViewById(R.id.publicationTitle)
        followIcon = findViewById(R.id.followIcon)

        ContextCompat.getColor(context, R.color.spl_color_mobile_background_300)
        ContextCompat.getColor(context, R.color.spl_color_mobile_background_primary)
    }

    fun setDocument(document: Document, itemClickListener: View.OnClickListener?, source: PageDestination, viewHolderId: Int? = null) {
        val publisher = document.publisher
        // Only issue documents that have a publisher get bound. Any other document is logged and
        // skipped, so the row keeps whatever it showed before.
        if (!document.isIssue || publisher == null) {
            LogHelper.info("FollowItem", "DocID: " + document.serverId + "Publisher is Null")
            return
        }

        thumbnail.setDocument(document)
        publicationTitle.text = publisher.getNameOrUsername()
        publicationDate.text = document.title
        // A null clickView makes the FollowIcon itself the click target. The view holder id is
        // passed on as the key for the shared follow state.
        followIcon.setPublisher(publisher, source, document.serverId, null, viewHolderId)
        // A tap on the row goes through DocumentClickHandler, which holds this document and the
        // caller's listener.
        setOnClickListener(DocumentClickHandler(document, itemClickListener))
    }
}
