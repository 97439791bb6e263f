/*
 * Rows are built in code rather than inflated: onCreateViewHolder gives each holder a vertical
 * LinearLayout with a TextView over a horizontal RadioGroup, and onBindViewHolder fills them for
 * items[position]. Each bind detaches the group's listener, rebuilds its buttons from the option's
 * choices, checks the selected one, and only then attaches a new listener, so only a user's check
 * reaches onOptionSelectedListener. Assigning items or theme does not refresh the rows by itself.
 */
package unnamed

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solvirel.app.reader0.docs.R
import com.solvirel.presentationia.document.ReaderDisplayOption
import java.util.Locale

/**
 * Rows of the reader's display options: a title over a radio button per choice, the selected
 * choice checked, drawn in [theme]. Checking a choice tells [onOptionSelectedListener].
 */
class DisplayOptionsAdapter : RecyclerView.Adapter<DisplayOptionsAdapter.RowHolder>() {
    var items: List<ReaderDisplayOption> = emptyList()

    var theme: ThemeData = ThemeData.DEFAULT

    var onOptionSelectedListener: OnDisplayOptionSelectedListener? = null

    class RowHolder(val row: LinearLayout, val title: TextView, val choices: RadioGroup) : RecyclerView.ViewHolder(row)

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder {
        val context = parent.context
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        val title = TextView(context)
        val choices = RadioGroup(context).apply { orientation = RadioGroup.HORIZONTAL }
        row.addView(title)
        row.addView(choices)
        return RowHolder(row, title, choices)
    }

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val option = items[position]
        val context = holder.row.context
        holder.title.setText(
            when (option) {
                is ReaderDisplayOption.FontSizeOption -> R.string.reader_display_options_text_size
                is ReaderDisplayOption.ThemeOption -> R.string.reader_display_options_theme
            }
        )
        ThemeUtils.applyTextColor(holder.title, theme.textPrimary, null)
        holder.row.setBackgroundColor(theme.background.resolve())
        // Detached first because this holder may be recycled from another option: without this,
        // the clearCheck and check calls below would report a selection to the old listener.
        holder.choices.setOnCheckedChangeListener(null)
        // The group keeps the checked id across its buttons: cleared so the new buttons can be checked.
        holder.choices.clearCheck()
        holder.choices.removeAllViews()
        option.choices.forEachIndexed { index, value ->
            val button = RadioButton(context)
            // Ids start at 1 so they never equal the -1 a cleared group reports; the listener maps
            // id 3 back to choices[2].
            button.id = index + 1
            button.text = label(value)
            ThemeUtils.applyTextColor(button, theme.textPrimary, null)
            holder.choices.addView(button)
            // Choices are matched by equality, so a FontSize(100) choice is checked when selected
            // is FontSize(100).
            if (value == option.selected) holder.choices.check(button.id)
        }
        holder.choices.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId > 0) onOptionSelectedListener?.onOptionSelected(option, option.choices[checkedId - 1])
        }
    }

    /**
     * FontSize(120) reads "120%"; a Theme reads as its enum name in lower case with the first
     * letter upper-cased.
     */
    private fun label(value: DisplayOptionValue): String = when (value) {
        is DisplayOptionValue.FontSize -> "${value.percent}%"
        is DisplayOptionValue.Theme -> value.theme.name.lowercase(Locale.ROOT).replaceFirstChar { it.titlecase(Locale.ROOT) }
    }
}
