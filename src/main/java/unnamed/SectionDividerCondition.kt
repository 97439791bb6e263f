package unnamed

import androidx.recyclerview.widget.RecyclerView

/** Under the last hero module, where the hero section ends and the other modules begin. */
class SectionDividerCondition : DividerCondition {
    override fun hasDividerBelow(parent: RecyclerView, position: Int): Boolean {
        val (current, next) = DividerCondition.pairAt(parent, position) ?: return false
        return current.matchesType(*DividerCondition.HERO_TYPES) && !next.matchesType(*DividerCondition.HERO_TYPES)
    }
}
