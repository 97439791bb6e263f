/*
 * Supplies the podcast follow message to the shared tooltip setup. All three constructors forward
 * unchanged, so positioning and removal come from FollowTooltip.
 */
package com.solvirel.presentation.follow

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.StringRes
import com.solvirel.app.reader0.docs.R

class PodcastFollowTooltip : FollowTooltip {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    @StringRes
    override fun getMessageId(): Int {
        return R.string.podcast_follow_tooltip_text
    }
}
