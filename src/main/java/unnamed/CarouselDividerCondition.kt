package unnamed

import androidx.recyclerview.widget.RecyclerView

/** Between two carousel modules (documents, saved titles, lists) that follow each other. */
class CarouselDividerCondition : DividerCondition {
    override fun hasDividerBelow(parent: RecyclerView, position: Int): Boolean {
        val (current, next) = DividerCondition.pairAt(parent, position) ?: return false
        return current.matchesType(*DividerCondition.CAROUSEL_TYPES) && next.matchesType(*DividerCondition.CAROUSEL_TYPES)
    }
}
