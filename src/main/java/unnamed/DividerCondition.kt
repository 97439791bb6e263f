package unnamed

import androidx.recyclerview.widget.RecyclerView

/**
 * Says under which rows of a module list a divider decoration draws its line. Positions are
 * adapter positions of the list's adapter (a HeaderAdapter's header row is never a module).
 */
interface DividerCondition {
    /** Whether the row at position gets a divider under it. */
    fun hasDividerBelow(parent: RecyclerView, position: Int): Boolean

    companion object {
        /** The item of the module row at position, null for a header row or a position outside the list. */
        @JvmStatic
        fun feedItemAt(parent: RecyclerView, position: Int): FeedItem? =
            when (val adapter = parent.adapter) {
                is ModulesAdapter -> adapter.modules.getOrNull(position)
                is HeaderAdapter -> adapter.inner.modules.getOrNull(position - adapter.getHeaderCount())
                else -> null
            }

        /** The items of the rows at position and position + 1, null when either is not a module row. */
        @JvmStatic
        fun pairAt(parent: RecyclerView, position: Int): Pair<FeedItem, FeedItem>? {
            val current = feedItemAt(parent, position) ?: return null
            val next = feedItemAt(parent, position + 1) ?: return null
            return current to next
        }

        @JvmField
        val CAROUSEL_TYPES = arrayOf(
            DiscoverModule.Type.document_carousel,
            DiscoverModule.Type.saved_carousel,
            DiscoverModule.Type.collection_carousel,
        )

        @JvmField
        val HERO_TYPES = arrayOf(DiscoverModule.Type.homepage_hero, DiscoverModule.Type.client_hero_list)
    }
}
