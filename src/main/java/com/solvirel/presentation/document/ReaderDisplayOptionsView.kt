/*
 * Shows a card with a two-column grid of reader display options, backed by DisplayOptionsAdapter.
 * Assigning options diffs the adapter's current list against the new one and dispatches the
 * changes before replacing the list. Theme changes reach the adapter and the card stroke through
 * refreshTheme. The RecyclerView is configured in onAttachedToWindow, which also re-applies the
 * theme, so the grid shows nothing until the view is attached.
 */
package com.solvirel.presentation.document

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import com.solvirel.app.reader0.docs.R
import com.solvirel.presentationia.document.ReaderDisplayOption

import unnamed.DisplayOptionsAdapter
import com.solvirel.app.reader0.docs.databinding.DisplayOptionsBinding
import unnamed.DisplayOptionSpanSizeLookup
import unnamed.OnDisplayOptionSelectedListener
import unnamed.OptionsDiffCallback
import unnamed.ReaderTheme
import unnamed.ThemeData
import unnamed.ThemeUtils

class ReaderDisplayOptionsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    private val binding = DisplayOptionsBinding.inflate(LayoutInflater.from(context), this, true)

    var options: List<ReaderDisplayOption> = emptyList()
        set(value) {
            if (field != value) {
                field = value
                // If the adapter already holds an equal list, no diff is sent.
                if (adapter.items != value) {
                    // Moves are not detected. The diff is computed from the adapter's old list, so
                    // items is replaced only after the updates are dispatched.
                    DiffUtil.calculateDiff(OptionsDiffCallback(adapter.items, value), false).dispatchUpdatesTo(adapter)
                    adapter.items = value
                }
            }
        }

    var theme: ThemeData = ThemeData.DEFAULT
        set(value) {
            if (value != field) {
                field = value
                refreshTheme()
            }
        }

    /**
     * Declared after options, so it starts with the empty list; the options initializer does not
     * run the setter.
     */
    private val adapter = DisplayOptionsAdapter().apply { items = options }

    /**
     * Has no storage of its own and reads and writes the adapter's listener.
     */
    var onOptionSelectedListener: OnDisplayOptionSelectedListener?
        get() = adapter.onOptionSelectedListener
        set(value) {
            adapter.onOptionSelectedListener = value
        }

    fun refreshTheme() {
        if (!isInEditMode) {
            val theme = theme
            if (adapter.theme != theme) {
                adapter.theme = theme
                // Rebinds every row, but only when the adapter's theme actually differs.
                adapter.notifyDataSetChanged()
            }
            ThemeUtils.applyStrokeColor(binding.card, (this.theme as ThemeData).stroke)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        binding.optionsList.run {
            // A new grid layout manager is created on every attach, and the span lookup is given
            // the same column count, 2.
            layoutManager = GridLayoutManager(context, 2).apply {
                spanSizeLookup = DisplayOptionSpanSizeLookup(2)
            }
            // The count check stops a second divider from being added on re-attach. If the
            // drawable cannot be loaded, no divider is added.
            if (itemDecorationCount == 0) ContextCompat.getDrawable(context, R.drawable.display_options_menu_divider)?.let {
                val decoration = DividerItemDecoration(context, LinearLayout.VERTICAL)
                decoration.setDrawable(it)
                addItemDecoration(decoration)
            }
            (itemAnimator as? SimpleItemAnimator)?.setSupportsChangeAnimations(false)
            adapter = this@ReaderDisplayOptionsView.adapter
        }
        refreshTheme()
    }
}
