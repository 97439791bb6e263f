/*
 * Builds each row of a full options list in code and writes the user's changes back into the
 * option objects. The row's kind follows the option's type: FilterOption and Toggle get a switch,
 * a FilterGroup gets a radio list when singleChoice and a checkbox list otherwise, a
 * CheckBoxOptionItem gets a checkbox list, and anything else gets a divider line. Every row is a
 * vertical LinearLayout that is emptied and refilled on each bind. After any change, the options
 * list's change listener gets the full view.options.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.solvirel.app.reader0.docs.R
import component.CheckBoxList
import component.RadioButtonList
import component.option.OptionsListView

/**
 * The rows of a full options list: a switch for a single option or toggle, a titled radio list for
 * a single-choice group, a titled checkbox list for the other groups, a line for a divider. Each
 * change goes to the options list's change listener with the whole list.
 */
class OptionsAdapter(private val view: OptionsListView) : RecyclerView.Adapter<OptionsAdapter.OptionHolder>() {

    class OptionHolder(val container: LinearLayout) : RecyclerView.ViewHolder(container)

    override fun getItemCount(): Int = view.options.size

    /**
     * These type codes only keep recycled containers of different kinds apart; onCreateViewHolder
     * builds every kind the same way.
     */
    override fun getItemViewType(position: Int): Int = when (val pill = view.options[position]) {
        is FilterOption, is Toggle -> SWITCH
        is FilterGroup -> if (pill.singleChoice) RADIO else CHECKBOX
        is CheckBoxOptionItem -> CHECKBOX
        else -> DIVIDER
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionHolder {
        val container = LinearLayout(parent.context)
        container.orientation = LinearLayout.VERTICAL
        container.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val padding = parent.resources.getDimensionPixelSize(R.dimen.spacing_small)
        // The sides get twice spacing_small; the top and bottom get none.
        container.setPadding(padding * 2, 0, padding * 2, 0)
        return OptionHolder(container)
    }

    override fun onBindViewHolder(holder: OptionHolder, position: Int) {
        val container = holder.container
        // A recycled container still holds the views of its last row, so they are dropped and new
        // ones are made.
        container.removeAllViews()
        val context = container.context
        when (val pill = view.options[position]) {
            is FilterOption, is Toggle -> {
                val switch = SwitchCompat(context)
                switch.text = pill.label
                // The switch is checked unless the option is unchecked. Only a Toggle can be
                // disabled; a FilterOption's switch is always enabled.
                switch.isChecked = !pill.isUnchecked
                switch.isEnabled = pill !is Toggle || pill.isEnabled
                // The listener is set after isChecked on a fresh switch, so the initial state is
                // not reported. A toggle writes into whichever of the two types the option is.
                switch.setOnCheckedChangeListener { _, checked ->
                    if (pill is FilterOption) pill.checked = checked else (pill as Toggle).isChecked = checked
                    notifyChanged()
                }
                container.addView(switch)
            }
            is FilterGroup -> {
                container.addView(title(container, pill.label))
                if (pill.singleChoice) {
                    val radios = RadioButtonList(context)
                    // The radios get new items built from each item's id, text and checked state.
                    radios.items = pill.items.map { RadioItem(it.id, it.text, it.checked) }
                    radios.onChangeListener = RadioOptionChangeListener(pill, view)
                    container.addView(radios)
                } else {
                    val boxes = CheckBoxList(context)
                    boxes.items = pill.items.map { CheckBoxItem(it.id, it.text, it.checked) }
                    boxes.onChangeListener = object : ListConsumer {
                        override fun consume(list: List<Any>) {
                            // Each reported box updates the group item with the same id, and ids
                            // the group lacks are skipped. The listener is told even when nothing
                            // matched.
                            list.filterIsInstance<CheckBoxItem>().forEach { item ->
                                pill.items.firstOrNull { it.id == item.id }?.checked = item.checked
                            }
                            notifyChanged()
                        }
                    }
                    container.addView(boxes)
                }
            }
            is CheckBoxOptionItem -> {
                container.addView(title(container, pill.label))
                val boxes = CheckBoxList(context)
                boxes.items = pill.items.map { CheckBoxItem(it.id, it.text, it.checked) }
                // Mode 0 is OptionChangeListener's checkbox-list mode: it copies the checks back
                // by id and then notifies.
                boxes.onChangeListener = OptionChangeListener(pill, view, 0)
                container.addView(boxes)
            }
            else -> {
                val line = View(context)
                // A one-pixel, full-width line in translucent black.
                line.setBackgroundColor(0x1F000000)
                container.addView(line, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1))
            }
        }
    }

    private fun title(parent: ViewGroup, text: CharSequence): TextView {
        val title = TextView(parent.context)
        title.text = text
        return title
    }

    private fun notifyChanged() {
        view.onChangeListener?.onPillsChanged(view.options)
    }

    private companion object {
        const val SWITCH = 0
        const val RADIO = 1
        const val CHECKBOX = 2
        const val DIVIDER = 3
    }
}
