/*
 * A follow button made of a star icon and a text label. initViews inflates the layout, checks that
 * both children exist, and binds the label into a ViewBindingHolder. If either child is missing,
 * it logs the missing id. setFollowedState then changes the label string and the star drawable
 * together.
 */
package com.solvirel.app.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.solvirel.app.reader0.docs.R

import component.SolvirelImageView
import component.TextView

import unnamed.ViewFinder as ChildViewFinder
import unnamed.ViewBindingHolder
import unnamed.LogHelper

class FollowPodcastBookpageButton : LinearLayout {

    constructor(context: Context?) : super(context) {
        initViews()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initViews()
    }

    /**
     * The binding is assigned only when both child views are found. Otherwise it stays unset, and
     * setFollowedState then throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ViewBindingHolder

    /**
     * The icon is looked up again on every call instead of being kept in a field.
     */
    private fun setImageResource(isFollowed: Boolean) {
         findViewById<SolvirelImageView>(R.id.bookPageFollowPodcast).setImageResource(
             if (isFollowed) R.drawable.star_filled_24
             else R.drawable.star_empty_24
        )
    }

    fun initViews() {
        LayoutInflater.from(context).inflate(R.layout.follow_podcast_bookpage_button, this)
        // id tracks the view that failed. It starts as the icon and switches to the label once the
        // icon is found, so the log names whichever lookup failed.
        var id = R.id.bookPageFollowPodcast
        if (ChildViewFinder.findChild<SolvirelImageView>(R.id.bookPageFollowPodcast, this) != null) {
            id = R.id.bookPageFollowPodcastText
            val textView = ChildViewFinder.findChild<TextView>(R.id.bookPageFollowPodcastText, this)
            if (textView != null) {
                binding = ViewBindingHolder(21, this, textView)
                // Set the default content description based on the initial text
                contentDescription = textView.text
                isFocusable = true
                return
            }
        }
        val missingId = resources.getResourceName(id)
        val message = "Missing required view with ID: $missingId"

        LogHelper.debug(message)
    }

    fun setFollowedState(isFollowed: Boolean) {
        (binding.textField as TextView).text = context.getString(when {
            isFollowed -> R.string.bookpage_following
            else -> R.string.bookpage_follow
        })

        setImageResource(isFollowed)
    }
}
