package unnamed

import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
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

    private class Holder(itemView: View, val title: TextView, val pills: LinearLayout) : BaseViewHolder(itemView)

    override fun isEnabledFor(module: DiscoverModule): Boolean = module.getType() == MODULE_TYPE

    /** A row without content types would be an empty strip. */
    override fun isModuleEligible(module: DiscoverModule): Boolean = !module.contentTypes.isNullOrEmpty()

    override fun createItem(module: DiscoverModule?, context: ModuleContext?): FeedItem = Item(this, checkNotNull(module), context)

    /** The row is built in code (inflateView), it has no layout resource. */
    override fun getLayoutResId(): Int = 0

    override fun inflateView(container: ViewGroup): View {
        val context = container.context
        val padding = context.resources.getDimensionPixelSize(R.dimen.spacing_medium)
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        root.setPadding(0, padding / 2, 0, padding / 2)
        val title = TextView(context)
        title.id = R.id.title
        title.setPadding(padding, 0, padding, padding / 2)
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        root.addView(title, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        val scroll = HorizontalScrollView(context)
        scroll.isHorizontalScrollBarEnabled = false
        val pills = LinearLayout(context)
        pills.orientation = LinearLayout.HORIZONTAL
        pills.setPadding(padding, 0, padding, 0)
        scroll.addView(pills, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        root.addView(scroll, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        root.tag = Holder(root, title, pills)
        return root
    }

    override fun createViewHolder(itemView: View): BaseViewHolder =
        itemView.tag as? Holder ?: error("HomeModuleHandler rows come from its inflateView")

    override fun bindViewHolder(feed: FeedItem, holder: BaseViewHolder, index: Int, actionHandler: ViewEventLoggingAdapter) {
        holder as Holder
        val module = feed.document
        holder.title.text = module.getTitle()
        holder.title.visibility = if (module.getTitle().isNullOrEmpty()) View.GONE else View.VISIBLE
        holder.pills.removeAllViews()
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
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.marginEnd = spacing
            holder.pills.addView(pill, params)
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
