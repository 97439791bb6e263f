package unnamed

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.solvirel.app.reader0.docs.R

/**
 * The "interest_list" modules of the home and discover pages: the module's title over one pill
 * per interest. A tap on a pill asks the screen to open that interest (OpenInterestAction).
 */
class InterestModuleHandler(
    fragment: Fragment,
    actionNotifier: ActionNotifier,
) : ItemDelegate(fragment, actionNotifier) {

    override fun isEnabledFor(module: DiscoverModule): Boolean = module.isType(DiscoverModule.Type.interest_list)

    /** A row without interests would be an empty strip. */
    override fun isModuleEligible(module: DiscoverModule): Boolean = !module.getInterests().isNullOrEmpty()

    override fun createItem(module: DiscoverModule?, context: ModuleContext?): FeedItem =
        DocumentContext(this, checkNotNull(module), context ?: ModuleContext(null, null, null, null))

    /** The row is built in code (inflateView); module_interest_list holds no views to bind. */
    override fun getLayoutResId(): Int = 0

    override fun inflateView(container: ViewGroup): View = ModuleStripViewHolder.create(container).itemView

    override fun createViewHolder(itemView: View): BaseViewHolder =
        itemView.tag as? ModuleStripViewHolder ?: error("InterestModuleHandler rows come from its inflateView")

    override fun bindViewHolder(feed: FeedItem, holder: BaseViewHolder, index: Int, actionHandler: ViewEventLoggingAdapter) {
        holder as ModuleStripViewHolder
        val module = feed.document
        holder.bindHeader(module.getTitle(), module.getSubtitle())
        val context = holder.itemView.context
        val spacing = context.resources.getDimensionPixelSize(R.dimen.spacing_small)
        for (interest in module.getInterests().orEmpty()) {
            val pill = TextView(context)
            pill.text = interest.title
            pill.gravity = Gravity.CENTER
            pill.setPadding(spacing * 2, spacing, spacing * 2, spacing)
            pill.setOnClickListener { actionNotifier.notifyItemAction(OpenInterestAction(interest)) }
            holder.addEntry(pill)
        }
    }

    override fun toString(): String = "InterestModuleHandler"
}
