/*
 * Pills are plain centred TextViews built in code rather than inflated, filled from items by
 * position. Viewing a pill only writes a debug log line, naming its analytics id or, when that is
 * null, its title. No header or footer rows are counted.
 */
package unnamed

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solvirel.app.reader0.docs.R

/**
 * The pills of a CategoriesCarouselView, one per CategoryItem. A tap runs the item's own action,
 * then tells clickListener.
 */
class CategoriesAdapter : ViewEventLoggingAdapter() {
    var items: List<CategoryItem> = emptyList()
    var clickListener: OnCategoryClickListener? = null

    class PillHolder(val pill: TextView) : RecyclerView.ViewHolder(pill)

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val pill = TextView(parent.context)
        val spacing = parent.resources.getDimensionPixelSize(R.dimen.spacing_small)
        // Horizontal padding is twice the vertical: with a spacing_small of 8px, a pill gets 16px
        // on each side and 8px above and below.
        pill.setPadding(spacing * 2, spacing, spacing * 2, spacing)
        pill.gravity = Gravity.CENTER
        pill.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return PillHolder(pill)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        val pill = (holder as PillHolder).pill
        pill.text = item.title
        pill.setOnClickListener { v ->
            item.onClick?.onClick(v)
            // The position is read at tap time, so it follows moves made since binding; it can be
            // NO_POSITION while the pill is being removed.
            clickListener?.onCategoryClick(item, holder.bindingAdapterPosition)
        }
    }

    override fun onItemViewed(position: Int) {
        val item = items.getOrNull(position) ?: return
        LogHelper.debug("CategoriesAdapter", "pill viewed: ${item.analyticsId ?: item.title}")
    }

    override fun getHeaderCount(): Int = 0

    override fun getFooterCount(): Int = 0
}
