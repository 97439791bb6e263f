package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * Shows one kind of module in a module list: says which modules it takes (isEnabledFor) and
 * whether one has enough content to be shown (isModuleEligible), turns it into the list's item,
 * and creates and binds the row's view holder. The rows report to the screen through
 * actionNotifier.
 */
abstract class ItemDelegate(
    @JvmField val fragment: Fragment,
    @JvmField val actionNotifier: ActionNotifier,
) {
    /** Whether this handler shows modules of this module's type. */
    abstract fun isEnabledFor(module: DiscoverModule): Boolean

    /** Whether the module has what its row needs; modules that fail are left out of the list. */
    open fun isModuleEligible(module: DiscoverModule): Boolean = true

    /** Called before isModuleEligible: drops the module's items that its row cannot show. */
    open fun prepareData(module: DiscoverModule) {}

    abstract fun createItem(module: DiscoverModule?, context: ModuleContext?): FeedItem

    abstract fun getLayoutResId(): Int

    /** The row's view, not attached to container; by default the layout of getLayoutResId. */
    open fun inflateView(container: ViewGroup): View? =
        LayoutInflater.from(container.context).inflate(getLayoutResId(), container, false)

    abstract fun createViewHolder(itemView: View): BaseViewHolder

    abstract fun bindViewHolder(feed: FeedItem, holder: BaseViewHolder, index: Int, actionHandler: ViewEventLoggingAdapter)

    /** Same row when the modules are of one type with the same analytics id. */
    open fun areItemsTheSame(oldItem: FeedItem?, newItem: FeedItem?): Boolean {
        if (oldItem == null || newItem == null) return oldItem === newItem
        return oldItem.document.getType() == newItem.document.getType() &&
            oldItem.document.analyticsId == newItem.document.analyticsId
    }

    /** Unchanged only when the row shows the very same module; a new answer rebinds the row. */
    open fun areContentsTheSame(oldItem: FeedItem?, newItem: FeedItem?): Boolean = oldItem?.document === newItem?.document

    /** Called once when the item's row has been seen. */
    open fun trackImpression(feed: FeedItem) {}

    companion object {
        /** The items that pass valid, none for a null array. */
        @JvmStatic
        fun <T> filterValid(module: DiscoverModule, items: Array<T>?, valid: java.util.function.Predicate<T>): List<T> =
            items?.filter { valid.test(it) } ?: emptyList()
    }
}
