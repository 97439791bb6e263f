/*
 * Builds each row in code as one horizontal layout: cover, a title and subtitle column, an action
 * text and an overflow button. The row's RowViewHolder is kept in the view's tag, so
 * `createViewHolder` only reads it back. `bindViewHolder` first clears the listeners and activated
 * state a recycled row may carry, then fills the row by `kind`. `show` decides which optional
 * parts are visible and resets the overflow listener and alpha. Taps go out through
 * `actionNotifier` as item actions, row presses, filter clicks, or overflow options when it is
 * also a NavigationCallbacks. `createAll` makes seven handlers, one per kind, and each one takes
 * only modules of its own type.
 */
package unnamed

import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.solvirel.app.reader0.docs.R

/**
 * The client-built rows of the library list: a saved title (client_library_list_item: cover,
 * title, author, progress; a tap opens it, or picks it in bulk edit; a long press starts bulk edit;
 * its menu removes it or shows its actions), the filter row (client_saved_titles_filters: opens the
 * filter drawer), the title count (client_library_doc_count) and the empty state
 * (client_library_empty_state, and the collections tab's client_collection_list_empty_state);
 * and the collections tab's create row (client_collection_create: asks for a new list's name) and
 * list count (client_collection_count). kind (the module type) picks which.
 */
class LibraryListItemHandler(
    fragment: Fragment,
    actionNotifier: ActionNotifier,
    private val kind: String,
) : ItemDelegate(fragment, actionNotifier) {

    /**
     * Takes the views it holds as arguments rather than looking them up, since `inflateView`
     * creates each one.
     */
    class RowViewHolder(
        itemView: View,
        @JvmField val cover: ImageView,
        @JvmField val title: TextView,
        @JvmField val subtitle: TextView,
        @JvmField val action: TextView,
        @JvmField val overflow: ImageButton,
    ) : BaseViewHolder(itemView)

    /**
     * A module is drawn only by the handler whose `kind` equals its type.
     */
    override fun isEnabledFor(module: DiscoverModule): Boolean = module.getType() == kind

    /**
     * A title row needs at least one document because `bindDocument` reads the first; the other
     * kinds are eligible with none.
     */
    override fun isModuleEligible(module: DiscoverModule): Boolean =
        kind != LIST_ITEM || module.getDocuments().isNotEmpty()

    /**
     * `module` must be non-null, or `checkNotNull` throws. A missing context becomes one with all
     * four fields null.
     */
    override fun createItem(module: DiscoverModule?, context: ModuleContext?): FeedItem =
        DocumentContext(this, checkNotNull(module), context ?: ModuleContext(null, null, null, null))

    /**
     * The row comes from `inflateView`, not from a layout resource.
     */
    override fun getLayoutResId(): Int = 0

    override fun inflateView(container: ViewGroup): View {
        val context = container.context
        val spacing = context.resources.getDimensionPixelSize(R.dimen.spacing_small)
        val row = LinearLayout(context)
        row.orientation = LinearLayout.HORIZONTAL
        row.gravity = Gravity.CENTER_VERTICAL
        // RecyclerView.LayoutParams, since this view is the item view placed directly in the list.
        row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The left padding is twice the small spacing and the other sides once. For example, 8px
        // spacing gives 16, 8, 8, 8.
        row.setPadding(spacing * 2, spacing, spacing, spacing)
        val cover = ImageView(context)
        cover.id = R.id.thumbnail
        cover.scaleType = ImageView.ScaleType.CENTER_CROP
        // The cover is half the collection size wide with a 3:4 shape, using integer division. For
        // example, 120px gives 60 wide and 60*4/3 = 80 tall.
        val coverWidth = context.resources.getDimensionPixelSize(R.dimen.carousel_collection_size) / 2
        row.addView(cover, LinearLayout.LayoutParams(coverWidth, coverWidth * 4 / 3).apply { marginEnd = spacing * 2 })
        val texts = LinearLayout(context)
        texts.orientation = LinearLayout.VERTICAL
        val title = TextView(context)
        title.id = R.id.title
        title.maxLines = 2
        title.ellipsize = TextUtils.TruncateAt.END
        texts.addView(title)
        val subtitle = TextView(context)
        subtitle.id = R.id.subtitle
        subtitle.maxLines = 1
        subtitle.ellipsize = TextUtils.TruncateAt.END
        texts.addView(subtitle)
        // Width 0 with weight 1 gives the text column whatever space the cover, action and
        // overflow leave, so long text ellipsizes instead of pushing the buttons out.
        row.addView(texts, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        val action = TextView(context)
        action.setPadding(spacing, spacing, spacing, spacing)
        row.addView(action)
        val overflow = ImageButton(context)
        overflow.setImageResource(android.R.drawable.ic_menu_more)
        overflow.setBackgroundColor(Color.TRANSPARENT)
        row.addView(overflow)
        // Stored in the tag for `createViewHolder` to read back.
        row.tag = RowViewHolder(row, cover, title, subtitle, action, overflow)
        return row
    }

    override fun createViewHolder(itemView: View): BaseViewHolder = itemView.tag as RowViewHolder

    override fun bindViewHolder(feed: FeedItem, holder: BaseViewHolder, index: Int, actionHandler: ViewEventLoggingAdapter) {
        // The holder always comes from `createViewHolder`, which returns only a RowViewHolder.
        holder as RowViewHolder
        val module = feed.document
        // A recycled row may still carry the previous binding's listeners and activated state. The
        // branches below set only what they need.
        holder.itemView.setOnClickListener(null)
        holder.itemView.setOnLongClickListener(null)
        holder.itemView.isActivated = false
        when (kind) {
            LIST_ITEM -> bindDocument(module, holder)
            FILTERS -> {
                show(holder, cover = false, action = true, overflow = false)
                // The first filter row builds the library's filter entries (and tells the screen).
                val entries = (actionNotifier as? LibraryListCallbacks)?.getFilters()?.entries ?: FilterState.current
                // The count is the total of picked entries across all filters. For example,
                // entries with 2 and 1 picked show 3; with none, the subtitle is hidden. Without
                // LibraryListCallbacks, the entries come from `FilterState.current`.
                val picked = entries.sumOf { it.selectedCount() }
                holder.title.text = fragment.getString(R.string.filters)
                holder.subtitle.text = if (picked > 0) picked.toString() else ""
                holder.subtitle.visibility = if (picked > 0) View.VISIBLE else View.GONE
                holder.action.text = fragment.getString(R.string.filter)
                // Both the action text and the whole row open the drawer, reporting null as the
                // filter key.
                val open = View.OnClickListener { (actionNotifier as? LibraryListCallbacks)?.notifyFilterMenuClick(null) }
                holder.action.setOnClickListener(open)
                holder.itemView.setOnClickListener(open)
            }
            DOC_COUNT -> {
                show(holder, cover = false, action = false, overflow = false)
                // `doc_count` arrives as a string; a missing or non-numeric value shows 0.
                val count = module.getAuxDataAsString("doc_count", "0").toIntOrNull() ?: 0
                holder.title.text = count.toString()
                // This row's documents are the throttled titles. Their number goes in the
                // subtitle, apart from the count in the title.
                val throttled = module.getDocuments().size
                holder.subtitle.text =
                    if (throttled > 0) "${fragment.getString(R.string.library_throttled_available_soon)}: $throttled" else ""
                holder.subtitle.visibility = if (throttled > 0) View.VISIBLE else View.GONE
                // The available-soon line opens the page of those titles.
                if (throttled > 0) {
                    // The ids are captured at bind time, so a tap opens the titles of that
                    // binding.
                    val ids = module.getDocuments().map { it.serverId }
                    holder.itemView.setOnClickListener {
                        DocumentNavigator.openDocuments(fragment, ids)
                        Analytics.track("LIBRARY_AVAILABLE_SOON_TAPPED")
                    }
                }
            }
            COLLECTION_CREATE -> {
                show(holder, cover = false, action = false, overflow = false)
                holder.title.text = fragment.getString(R.string.create_list)
                holder.subtitle.visibility = View.GONE
                holder.itemView.setOnClickListener { actionNotifier.notifyItemAction(CreateCollectionAction()) }
            }
            COLLECTION_COUNT -> {
                show(holder, cover = false, action = false, overflow = false)
                // Missing or non-numeric values count as 0 and pick the zero plural form.
                val count = module.getAuxDataAsString("collection_count", "0").toIntOrNull() ?: 0
                holder.title.text = fragment.resources.getQuantityString(R.plurals.lists, count, count)
                holder.subtitle.visibility = View.GONE
            }
            else -> {
                // Both empty-state kinds land here. In a search (`is_search`), the subtitle shows
                // the `query` aux value instead of the generic text.
                show(holder, cover = false, action = false, overflow = false)
                val search = module.getAuxDataAsBoolean("is_search")
                holder.title.text = fragment.getString(R.string.generic_empty_title)
                holder.subtitle.visibility = View.VISIBLE
                holder.subtitle.text =
                    if (search) module.getAuxDataAsString("query", "") else fragment.getString(R.string.generic_empty_subtitle)
            }
        }
    }

    private fun bindDocument(module: DiscoverModule, holder: RowViewHolder) {
        // Relies on `isModuleEligible` having kept only modules with at least one document.
        val document = module.getDocuments()[0]
        val editMode = module.getAuxDataAsBoolean("edit_mode")
        val selected = module.getAuxDataAsBoolean("selected")
        // The overflow shows only outside edit mode, and only when the notifier is a
        // LibraryListCallbacks.
        show(holder, cover = true, action = false, overflow = !editMode && actionNotifier is LibraryListCallbacks)
        holder.title.text = document.title
        val author = document.authors?.firstOrNull()?.nameOrUsername
        val progress = document.readingProgressInPercent
        val manager = AppInjector.component.downloadManagerProvider.get()
        // Progress is read only from SolvirelDownloadManagerImpl. A non-null value means a
        // download is running, and it wins over the downloaded label.
        val downloading = (manager as? SolvirelDownloadManagerImpl)?.progressOf(document.serverId)
        val offline = when {
            downloading != null -> "${fragment.getString(R.string.book_page_action_download_downloading)} $downloading%"
            manager.isDownloaded(document.serverId) -> fragment.getString(R.string.book_page_action_downloaded)
            else -> null
        }
        // Empty parts are dropped and the rest are joined with " · ". For example, author Ann,
        // progress 42.7 and a finished download give "Ann · 42% ·" followed by the downloaded
        // label. Progress 0 leaves out the percent.
        holder.subtitle.text = listOfNotNull(author, if (progress > 0f) "${progress.toInt()}%" else null, offline).joinToString(" · ")
        holder.subtitle.visibility = if (holder.subtitle.text.isEmpty()) View.GONE else View.VISIBLE
        // The image is requested at the cover size set in `inflateView`, with the CROPPED mode.
        val layoutParams = holder.cover.layoutParams
        holder.cover.contentDescription = document.title
        UrlImageLoader.load(
            holder.cover,
            ContentSource.buildImageUrl(document.serverId, layoutParams.width, layoutParams.height, ImageCropMode.CROPPED, document.documentType),
        )
        holder.itemView.isActivated = selected
        // In edit mode, unpicked rows fade to 0.6 while picked rows stay opaque and are marked
        // through `isActivated`.
        holder.itemView.alpha = if (editMode && !selected) 0.6f else 1f
        holder.itemView.setOnClickListener {
            // The position is read at tap time. NO_POSITION, as for a row being removed, ignores
            // the tap.
            val position = holder.bindingAdapterPosition
            if (position == RecyclerView.NO_POSITION) return@setOnClickListener
            if (editMode) {
                actionNotifier.notifyRowPress(position)
            } else {
                actionNotifier.notifyItemAction(DocumentsItemAction(listOf(document)))
            }
        }
        holder.itemView.setOnLongClickListener {
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) actionNotifier.notifyRowLongPress(position)
            // Returning true consumes the long press, so no click follows it.
            true
        }
        // The position is read when the menu opens and reported when an option is picked. Without
        // NavigationCallbacks, no menu opens.
        holder.overflow.setOnClickListener { anchor ->
            val position = holder.bindingAdapterPosition
            val navigation = actionNotifier as? NavigationCallbacks ?: return@setOnClickListener
            val menu = PopupMenu(anchor.context, anchor)
            menu.menu.add(0, OverflowOption.REMOVE_FROM_LIBRARY.ordinal, 0, R.string.remove_from_library)
            menu.menu.add(0, OverflowOption.MORE_ACTIONS.ordinal, 1, R.string.more)
            // Menu item ids are OverflowOption ordinals, so `values()[itemId]` maps the picked
            // item back to its option.
            menu.setOnMenuItemClickListener { item ->
                navigation.notifyOverflowOptionClicked(position, OverflowOption.values()[item.itemId])
                true
            }
            menu.show()
        }
    }

    private fun show(holder: RowViewHolder, cover: Boolean, action: Boolean, overflow: Boolean) {
        holder.cover.visibility = if (cover) View.VISIBLE else View.GONE
        holder.action.visibility = if (action) View.VISIBLE else View.GONE
        holder.overflow.visibility = if (overflow) View.VISIBLE else View.GONE
        // Reset on every bind; `bindDocument` sets both again after calling `show`.
        holder.overflow.setOnClickListener(null)
        holder.itemView.alpha = 1f
    }

    /** Rows of the same title (or the same single row) are the same row. */
    override fun areItemsTheSame(oldItem: FeedItem?, newItem: FeedItem?): Boolean {
        // Two nulls count as the same; a null and an item do not.
        if (oldItem == null || newItem == null) return oldItem === newItem
        // Title rows are matched by their first document's server id. Two title rows with no
        // documents both give null and count as the same.
        if (kind != LIST_ITEM) return true
        return oldItem.document.getDocuments().firstOrNull()?.serverId == newItem.document.getDocuments().firstOrNull()?.serverId
    }

    /**
     * Always false, so a matched row is always bound again and picks up new progress, download and
     * selection state.
     */
    override fun areContentsTheSame(oldItem: FeedItem?, newItem: FeedItem?): Boolean = false

    override fun toString(): String = "LibraryListItemHandler($kind)"

    companion object {
        const val LIST_ITEM = "client_library_list_item"
        const val FILTERS = "client_saved_titles_filters"
        const val DOC_COUNT = "client_library_doc_count"
        const val EMPTY_STATE = "client_library_empty_state"
        const val COLLECTION_CREATE = "client_collection_create"
        const val COLLECTION_COUNT = "client_collection_count"

        /** One handler per library row type. */
        @JvmStatic
        fun createAll(fragment: Fragment, notifier: ActionNotifier): List<ItemDelegate> =
            listOf(FILTERS, DOC_COUNT, LIST_ITEM, EMPTY_STATE, DiscoverModule.ModuleType.client_collection_list_empty_state.name,
                COLLECTION_CREATE, COLLECTION_COUNT)
                .map { LibraryListItemHandler(fragment, notifier, it) }
    }
}
