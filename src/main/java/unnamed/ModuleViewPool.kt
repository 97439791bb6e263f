package unnamed

import androidx.recyclerview.widget.RecyclerView

/**
 * One pool per module screen, shared by the nested lists (carousels, grids) of its rows so their
 * item views are recycled across rows instead of inflated for each.
 */
class ModuleViewPool : RecyclerView.RecycledViewPool()
