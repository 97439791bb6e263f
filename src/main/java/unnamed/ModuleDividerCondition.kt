package unnamed

import android.content.Context
import androidx.recyclerview.widget.RecyclerView

/**
 * A line between two modules of the list, except where another divider already separates them
 * (after a hero, between two carousels) and around empty states.
 */
class ModuleDividerCondition(@Suppress("UNUSED_PARAMETER") context: Context?) : DividerCondition {

    override fun hasDividerBelow(parent: RecyclerView, position: Int): Boolean {
        val (current, next) = DividerCondition.pairAt(parent, position) ?: return false
        if (current.matchesType(*DividerCondition.HERO_TYPES)) return false
        if (current.matchesType(DiscoverModule.Type.empty_state) || next.matchesType(DiscoverModule.Type.empty_state)) return false
        if (current.matchesType(DiscoverModule.Type.client_library_list_item) &&
            next.matchesType(DiscoverModule.Type.client_library_list_item)
        ) return false
        return !(current.matchesType(*DividerCondition.CAROUSEL_TYPES) && next.matchesType(*DividerCondition.CAROUSEL_TYPES))
    }
}
