/*
 * A TabLayout that restyles each tab's text color and typeface according to a TabState. It uses a
 * style set taken from a ReaderMode, and the default mode's styles apply until setTabConfig is
 * called.
 */
package com.solvirel.app.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.core.content.ContextCompat

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.c

import unnamed.Assertions
import unnamed.LogHelper
import unnamed.ReaderMode
import unnamed.TabSelectionListener
import unnamed.TabState
import unnamed.TabTextStyle
import unnamed.TabTextStyles
import unnamed.TypefaceLoader

class SolvirelTabLayout : TabLayout {

    private val tabSelectedListener = TabSelectionListener(this, 0)
    private var tabStyles: TabTextStyles = ReaderMode.DEFAULT.provider

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(
        context: Context, attrs: AttributeSet, defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)


    /**
     * Also forces scrollable tab mode and the link color for the selection indicator. Tabs that
     * were already styled keep their old look until setTabState runs on them again.
     */
    fun setTabConfig(tabConfig: ReaderMode) {
        setSelectedTabIndicatorColor(
            ContextCompat.getColor(context, com.solvirel.app.reader0.docs.R.color.spl_color_mobile_text_link_primary)
        )
        tabStyles = tabConfig.provider
        tabMode = TabLayout.MODE_SCROLLABLE
    }

    fun setTabState(tab: c, state: TabState) {
        val view = tab.e
        if (view is TextView) {
            // Styles are picked by the position of the state in its enum
            val style: TabTextStyle = when (state.ordinal) {
                // Ordinals 0, 1 and 2 map to the normal, selected and unread styles, so reordering
                // TabState changes which style a tab gets; for example, ordinal 1 yields
                // selectedStyle().
                0 -> tabStyles.normalStyle()
                1 -> tabStyles.selectedStyle()
                2 -> tabStyles.unreadStyle()
                else -> {
                    // Any other ordinal triggers the assertion and leaves the tab's color and
                    // typeface untouched.
                    Assertions.unexpectedBranch()
                    return
                }
            }
            view.setTextColor(ContextCompat.getColorStateList(view.context, style.colorRes))
            view.typeface = TypefaceLoader.loadTypeface(style.font, view.context)
            LogHelper.info("SolvirelTabLayout", "Tab: ${view.text} $state")

        } else {
            // A view that is not a TextView is only logged, and no styling is applied.
            LogHelper.fatal("SolvirelTabLayout", "The tab's custom view is not a TextView - failed to set typeface. Could be because the home page has no tabs")
        }
    }

    /**
     * No constructor calls this, so tabSelectedListener stays unregistered until a caller invokes
     * it.
     */
    fun setupTabSelectedListener() {
        a(tabSelectedListener)
    }
}
