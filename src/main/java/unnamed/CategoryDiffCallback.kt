package unnamed

import androidx.recyclerview.widget.DiffUtil

/** Compares two pill lists of a CategoriesCarouselView: same pill when the title and analytics id match. */
class CategoryDiffCallback(
    private val oldItems: List<CategoryItem>,
    private val newItems: List<CategoryItem>,
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldItems.size

    override fun getNewListSize(): Int = newItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldItems[oldItemPosition]
        val new = newItems[newItemPosition]
        return old.title == new.title && old.analyticsId == new.analyticsId
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldItems[oldItemPosition] == newItems[newItemPosition]
}
