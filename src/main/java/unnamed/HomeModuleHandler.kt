package unnamed

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.solvirel.api.models.ContentType
import com.solvirel.app.reader0.docs.R

/**
 * The mixed home's row of content type tabs (module type "content_types": one pill per entry of
 * the module's content_types, e.g. Ebooks, Audiobooks, Podcasts). Picking a pill opens that
 * content type's home tab through tabTracking.
 */
class HomeModuleHandler(
    fragment: Fragment,
    actionNotifier: ActionNotifier,
    private val tabTracking: TabTracking,
) : ItemDelegate(fragment, actionNotifier) {

    private class Item(binder: ItemDelegate, module: DiscoverModule, context: ModuleContext?) :
        FeedItem(binder, module, context ?: ModuleContext(null, null, null, null))

    override fun isEnabledFor(module: DiscoverModule): Boolean = module.getType() == MODULE_TYPE

    /** A row without content types would be an empty strip. */
    override fun isModuleEligible(module: DiscoverModule): Boolean = !module.contentTypes.isNullOrEmpty()

    override fun createItem(module: DiscoverModule?, context: ModuleContext?): FeedItem = Item(this, checkNotNull(module), context)

    /** The row is built in code (inflateView), it has no layout resource. */
    override fun getLayoutResId(): Int = 0

    override fun inflateView(container: ViewGroup): View = ModuleStripViewHolder.create(container).itemView

    override fun createViewHolder(itemView: View): BaseViewHolder =
        itemView.tag as? ModuleStripViewHolder ?: error("HomeModuleHandler rows come from its inflateView")

    override fun bindViewHolder(feed: FeedItem, holder: BaseViewHolder, index: Int, actionHandler: ViewEventLoggingAdapter) {
        holder as ModuleStripViewHolder
        val module = feed.document
        holder.bindHeader(module.getTitle(), null)
        val context = holder.itemView.context
        val spacing = context.resources.getDimensionPixelSize(R.dimen.spacing_small)
        val types: List<ContentType> = module.contentTypes.orEmpty()
        types.forEachIndexed { position, contentType ->
            val pill = TextView(context)
            pill.text = contentType.getTitle()
            pill.gravity = Gravity.CENTER
            pill.setPadding(spacing * 2, spacing, spacing * 2, spacing)
            pill.setBackgroundResource(R.drawable.module_divider)
            pill.isClickable = true
            pill.setOnClickListener { contentType.name?.let { tabTracking.onTabSelected(it, position) } }
            holder.addEntry(pill)
        }
    }

    /** Same row when both list the same content types in the same order. */
    override fun areContentsTheSame(oldItem: FeedItem?, newItem: FeedItem?): Boolean =
        oldItem?.document?.contentTypes?.map { it.name to it.getTitle() } ==
            newItem?.document?.contentTypes?.map { it.name to it.getTitle() } &&
            oldItem?.document?.getTitle() == newItem?.document?.getTitle()

    companion object {
        const val MODULE_TYPE = "content_types"
    }
}
