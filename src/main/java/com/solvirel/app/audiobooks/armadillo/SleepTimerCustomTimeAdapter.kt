/*
 * Colors the hour or minute entries of the custom sleep timer spinners. Both the closed view and
 * the drop-down rows go through paint, which greys a disabled entry, accents the selected one and
 * leaves the rest in the primary color. Only position 0 can be disabled, and each setter redraws
 * the list.
 */
package com.solvirel.app.audiobooks.armadillo

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import unnamed.ThemeData

/**
 * The hours or minutes of the sleep timer's custom length, in the dialog's theme. The 0 entry of
 * the minutes can be turned off (0 h 0 min is no length).
 */
class SleepTimerCustomTimeAdapter(context: Context, items: List<Item>, private val theme: ThemeData) :
    ArrayAdapter<SleepTimerCustomTimeAdapter.Item>(context, android.R.layout.simple_spinner_item, items) {

    data class Item(val label: String) {
        override fun toString(): String = label
    }

    /**
     * -1 matches no position, so nothing is accented until setSelectedPosition is called.
     */
    private var selectedPosition = -1
    private var zeroEnabled = true

    init {
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
    }

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    fun setMinuteValuesEnabled(enabled: Boolean) {
        zeroEnabled = enabled
        notifyDataSetChanged()
    }

    /**
     * False while the 0 entry is off, because the list then holds a disabled row.
     */
    override fun areAllItemsEnabled(): Boolean = zeroEnabled

    override fun isEnabled(position: Int): Boolean = position != 0 || zeroEnabled

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        paint(super.getView(position, convertView, parent), position)

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
        paint(super.getDropDownView(position, convertView, parent), position)

    private fun paint(view: View, position: Int): View {
        (view as? TextView)?.setTextColor(
            when {
                // Disabled wins over selected, so a selected 0 entry still shows grey once it is
                // turned off.
                !isEnabled(position) -> theme.textSecondary.resolve()
                position == selectedPosition -> theme.accent.resolve()
                else -> theme.textPrimary.resolve()
            }
        )
        return view
    }
}
