package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.solvirel.app.discover_modules.DiscoverNavigator
import com.solvirel.app.discover_modules.interests_carousel.CategoriesCarouselView
import com.solvirel.app.reader0.docs.R

/**
 * The "interest_list" modules of the home and discover pages: the module's title over a carousel
 * with one pill per interest. A tap on a pill opens that interest's page.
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

    override fun getLayoutResId(): Int = R.layout.module_interests_carousel_large

    override fun createViewHolder(itemView: View): BaseViewHolder = InterestsCarouselHolder(itemView)

    override fun bindViewHolder(feed: FeedItem, holder: BaseViewHolder, index: Int, actionHandler: ViewEventLoggingAdapter) {
        holder as InterestsCarouselHolder
        val module = feed.document
        holder.title.text = module.getTitle()
        holder.subtitle.text = module.getSubtitle()
        holder.subtitle.visibility = if (module.getSubtitle().isNullOrEmpty()) View.GONE else View.VISIBLE
        val pageViewUUID = (feed.context?.pageViewProvider as? PageViewProvider)?.pageViewUUID
        holder.carousel.setParentAdapter(actionHandler, index)
        holder.carousel.categoryList = module.getInterests().orEmpty().filter { it.title != null }.map { interest ->
            CategoryItem(interest.title!!, interest.analyticsId, pageViewUUID) {
                fragment.activity?.let { DiscoverNavigator.openInterest(it, interest) }
            }
        }
    }

    /** The row of module_interests_carousel_large: title and subtitle over the carousel of pills. */
    class InterestsCarouselHolder(itemView: View) : BaseViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.interestCarouselLargeTitle)
        val subtitle: TextView = itemView.findViewById(R.id.interestCarouselLargeSubtitle)
        val carousel: CategoriesCarouselView = itemView.findViewById(R.id.interestCarouselLargeCarousel)
    }

    override fun toString(): String = "InterestModuleHandler"
}
