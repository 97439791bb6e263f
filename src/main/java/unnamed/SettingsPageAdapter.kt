/*
 * Builds the rows of a settings list in code rather than from layout files. The item at each
 * position picks its view type; onCreateViewHolder then makes either a vertical title-and-subtitle
 * row or a single switch. onBindViewHolder fills that view from the item and wires its click or
 * toggle callback. getItem is the one lookup behind both getItemViewType and onBindViewHolder, so
 * overriding it or passing itemAt changes both. getItemCount always reads the differ's current
 * list, even when itemAt is given. A new list is shown by submitting it to differ, which diffs it
 * off the main thread and then notifies this adapter.
 */
package unnamed

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvirel.app.reader0.docs.R
import com.solvirel.presentation.settings.basefragment.SettingsPageFragment

/**
 * Adapter of a settings page (SettingsPageFragment): the page's items are kept by [differ] and
 * drawn as clickable rows (view type 0) or switch rows (view type 1). Pages with other rows
 * subclass it and handle their own view types before calling super.
 *
 * [itemAt] gives the item at a position; when null the differ's current list is read.
 * Items are the same row when [areItemsTheSame] says so; their contents match when equal.
 */
open class SettingsPageAdapter(
    private val itemAt: ((Int) -> SettingsItem)?,
    areItemsTheSame: (SettingsItem, SettingsItem) -> Boolean,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This adapter is passed as the differ's update target, so each submitted list is applied as
     * item-level inserts, moves and changes instead of a full redraw.
     */
    val differ: AsyncListDiffer<SettingsItem> = AsyncListDiffer(this, object : DiffUtil.ItemCallback<SettingsItem>() {
        override fun areItemsTheSame(oldItem: SettingsItem, newItem: SettingsItem): Boolean =
            areItemsTheSame(oldItem, newItem)

        // Items are compared with ==, which compares fields for data class items. An item class
        // without its own equals compares by identity, so a fresh instance always counts as
        // changed and is rebound.
        @Suppress("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: SettingsItem, newItem: SettingsItem): Boolean =
            oldItem == newItem
    })

    /**
     * itemAt returns a non-null item, so the differ's list is read only when no itemAt was given.
     * itemAt must still answer every position below the differ's list size, since that size is the
     * item count.
     */
    open fun getItem(position: Int): SettingsItem = itemAt?.invoke(position) ?: differ.currentList[position]

    override fun getItemCount(): Int = differ.currentList.size

    /** A settings page is a vertical list: it gets a LinearLayoutManager when its layout sets none. */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        if (recyclerView.layoutManager == null) {
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        }
    }

    /**
     * An item that is neither clickable nor toggle throws here. A page with other item classes
     * must map them in an override before falling back to this method.
     */
    override fun getItemViewType(position: Int): Int = when (val item = getItem(position)) {
        is ClickableSettingsItem -> SettingsPageFragment.VIEW_TYPE_SETTING_CLICKABLE
        is ToggleSettingsItem -> SettingsPageFragment.VIEW_TYPE_SETTING_TOGGLE
        else -> throw IllegalArgumentException("No view type for ${item.javaClass.name}")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val res = context.resources
        // The same dimension pads all four sides of both row kinds.
        val padding = res.getDimensionPixelSize(R.dimen.switch_hack_width)
        return when (viewType) {
            SettingsPageFragment.VIEW_TYPE_SETTING_CLICKABLE -> {
                val row = LinearLayout(context).apply {
                    orientation = LinearLayout.VERTICAL
                    // RecyclerView.LayoutParams make each row fill the list's width and wrap its
                    // content's height.
                    layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    setPadding(padding, padding, padding, padding)
                    isClickable = true
                    isFocusable = true
                    val outValue = TypedValue()
                    // The theme's selectable background gives the row touch feedback; if the theme
                    // lacks the attribute, the row keeps no background.
                    if (context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)) {
                        setBackgroundResource(outValue.resourceId)
                    }
                }
                val title = TextView(context).apply { setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f) }
                val subtitle = TextView(context).apply { setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f) }
                row.addView(title)
                row.addView(subtitle)
                ClickableRowHolder(row, title, subtitle)
            }
            SettingsPageFragment.VIEW_TYPE_SETTING_TOGGLE -> {
                val switchView = SwitchCompat(context).apply {
                    layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    setPadding(padding, padding, padding, padding)
                }
                ToggleRowHolder(switchView)
            }
            else -> throw IllegalArgumentException("Illegal view type $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is ClickableRowHolder -> {
                // This cast holds because the holder's type was chosen from the same item by
                // getItemViewType.
                item as ClickableSettingsItem
                holder.title.text = item.description
                val subtitle = item.subtitle
                holder.subtitle.text = subtitle
                // A null or empty subtitle hides its view, so the row collapses to the title
                // alone.
                holder.subtitle.visibility = if (subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
                holder.itemView.isEnabled = item.enabled
                holder.itemView.alpha = if (item.enabled) 1f else 0.5f
                // A disabled row is dimmed to half opacity and loses its listener, so a tap runs
                // nothing.
                holder.itemView.setOnClickListener(if (item.enabled) View.OnClickListener { item.onClick(it) } else null)
            }
            is ToggleRowHolder -> {
                item as ToggleSettingsItem
                val switchView = holder.switchView
                switchView.text = item.description
                // The listener is cleared first so that restoring the state of a recycled row
                // does not report a toggle.
                switchView.setOnCheckedChangeListener(null)
                switchView.isChecked = item.isChecked
                switchView.isEnabled = item.enabled
                switchView.alpha = if (item.enabled) 1f else 0.5f
                switchView.setOnCheckedChangeListener { view, isChecked -> item.onToggle(view, isChecked) }
            }
        }
    }

    class ClickableRowHolder(view: View, val title: TextView, val subtitle: TextView) : RecyclerView.ViewHolder(view)

    class ToggleRowHolder(val switchView: SwitchCompat) : RecyclerView.ViewHolder(switchView)
}
