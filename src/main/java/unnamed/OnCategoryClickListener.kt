package unnamed

/** Hears a tap on a pill of a CategoriesCarouselView, besides the pill's own action. */
fun interface OnCategoryClickListener {
    fun onCategoryClick(item: CategoryItem, position: Int)
}
