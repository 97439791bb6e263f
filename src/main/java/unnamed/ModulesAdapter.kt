package unnamed

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView

/**
 * The rows of a module screen: one per item, each created and bound by the item's handler (the
 * view type is the handler's index in delegates). modules is what the list shows; new lists go
 * through differ, which works out the changed rows in the background. A caller may also swap
 * modules itself and notify, then hand the same list to differ so it catches up: the rows are not
 * notified twice.
 */
class ModulesAdapter(
    @JvmField val fragment: Fragment,
    @JvmField val delegates: Array<out ItemDelegate>,
) : ViewEventLoggingAdapter() {

    /** The items shown, in order. */
    var modules: List<FeedItem> = emptyList()

    /** The same list as modules. */
    val items: List<FeedItem>
        get() = modules

    /** Counts the lists handed to differ, so only the latest one clears isUpdating. */
    var generation: Int = 0

    /** True while a list handed to differ has not been committed yet. */
    var isUpdating: Boolean = false

    /** The list last handed to differ by submitModules or replaceModules, and its callback, until committed. */
    private var pending: List<FeedItem>? = null
    private var pendingCallback: Runnable? = null

    /**
     * Hands newModules (already shown) to differ. A list still pending is handed over again once
     * differ has caught up, with edit applied to it, so it still shows and its callback still runs.
     */
    private fun catchUp(newModules: List<FeedItem>, edit: (MutableList<FeedItem>) -> Unit) {
        val waiting = pending
        if (waiting == null) {
            differ.submitList(ArrayList(newModules))
            return
        }
        val edited = ArrayList(waiting).also(edit)
        pending = edited
        val submitted = generation
        differ.submitList(ArrayList(newModules)) {
            if (generation == submitted) {
                submitModules(edited, pendingCallback)
            }
        }
    }

    private val diffCallback = object : DiffUtil.ItemCallback<FeedItem>() {
        override fun areItemsTheSame(oldItem: FeedItem, newItem: FeedItem): Boolean =
            oldItem.binder === newItem.binder && oldItem.binder.areItemsTheSame(oldItem, newItem)

        override fun areContentsTheSame(oldItem: FeedItem, newItem: FeedItem): Boolean =
            oldItem.binder.areContentsTheSame(oldItem, newItem)
    }

    private val adapterCallback = AdapterListUpdateCallback(this)

    /**
     * Whether the changes differ is dispatching are passed on to the rows: decided at the first
     * change of a dispatch (0 = not yet, 1 = pass on, 2 = skip), reset once the dispatch is over.
     * They are skipped when the rows already show differ's list (the caller swapped modules and
     * notified).
     */
    private var dispatchState = 0

    private fun passOn(): Boolean {
        if (dispatchState == 0) {
            val current = differ.currentList
            dispatchState = if (modules == current) 2 else 1
            // The rows must read the new list while they are told what changed.
            modules = current
        }
        return dispatchState == 1
    }

    private val updateCallback = object : ListUpdateCallback {
        override fun onInserted(position: Int, count: Int) {
            if (passOn()) adapterCallback.onInserted(position, count)
        }

        override fun onRemoved(position: Int, count: Int) {
            if (passOn()) adapterCallback.onRemoved(position, count)
        }

        override fun onMoved(fromPosition: Int, toPosition: Int) {
            if (passOn()) adapterCallback.onMoved(fromPosition, toPosition)
        }

        override fun onChanged(position: Int, count: Int, payload: Any?) {
            if (passOn()) adapterCallback.onChanged(position, count, payload)
        }
    }

    val differ: AsyncListDiffer<FeedItem> =
        AsyncListDiffer(updateCallback, AsyncDifferConfig.Builder(diffCallback).build())

    init {
        differ.addListListener { _, current ->
            dispatchState = 0
            modules = current
        }
    }

    /** Position of the first item of this module type, -1 when there is none. */
    fun indexOfType(type: DiscoverModule.Type): Int = modules.indexOfFirst { it.matchesType(type) }

    /** Shows the list once differ has compared it with the current one; then runs commitCallback. */
    @JvmOverloads
    fun submitModules(newModules: List<FeedItem>, commitCallback: Runnable? = null) {
        val submitted = ++generation
        isUpdating = true
        pending = newModules
        pendingCallback = commitCallback
        differ.submitList(ArrayList(newModules)) {
            if (generation == submitted) {
                isUpdating = false
                pending = null
                pendingCallback = null
            }
            commitCallback?.run()
        }
    }

    /** Empties the list right away (before a refetch, so old rows don't mix with new ones). */
    fun clear() {
        replaceModules(emptyList(), null)
    }

    /** Shows the list right away (every row rebinds); differ catches up in the background. */
    fun replaceModules(newModules: List<FeedItem>, commitCallback: Runnable?) {
        val submitted = ++generation
        isUpdating = true
        modules = newModules
        notifyDataSetChanged()
        pending = newModules
        pendingCallback = commitCallback
        differ.submitList(ArrayList(newModules)) {
            if (generation == submitted) {
                isUpdating = false
                pending = null
                pendingCallback = null
            }
            commitCallback?.run()
        }
    }

    /** Removes the item at position right away; differ catches up in the background. */
    fun removeItemAt(position: Int) {
        val newModules = ArrayList(modules)
        val removed = newModules.removeAt(position)
        modules = newModules
        notifyItemRemoved(position)
        catchUp(newModules) { list ->
            val index = list.indexOfFirst { it === removed }
            if (index >= 0) list.removeAt(index)
        }
    }

    /** Inserts item at position right away; differ catches up in the background. */
    fun addItem(position: Int, item: FeedItem) {
        val newModules = ArrayList(modules)
        newModules.add(position, item)
        modules = newModules
        notifyItemInserted(position)
        catchUp(newModules) { it.add(position.coerceAtMost(it.size), item) }
    }

    override fun getItemCount(): Int = modules.size

    override fun getItemViewType(position: Int): Int {
        val binder = modules[position].binder
        val index = delegates.indexOfFirst { it === binder }
        check(index >= 0) { "item at $position has a handler this adapter does not have: $binder" }
        return index
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val delegate = delegates[viewType]
        val view = checkNotNull(delegate.inflateView(parent)) { "$delegate gave no view" }
        return delegate.createViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = modules[position]
        item.binder.bindViewHolder(item, holder as BaseViewHolder, position, this)
    }

    override fun onItemViewed(itemIndex: Int) {
        val item = modules.getOrNull(itemIndex) ?: return
        item.binder.trackImpression(item)
    }

    override fun getHeaderCount(): Int = 0

    override fun getFooterCount(): Int = 0
}
