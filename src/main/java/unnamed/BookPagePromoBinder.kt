/*
 * Feed delegate for three client promo module types on the book page: isEnabledFor claims a module
 * by its type string, createItem wraps it in a DocumentContext, and bindViewHolder fills the
 * holder inflated from bookpage_promo.
 */
package unnamed

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import com.solvirel.app.reader0.docs.R

/**
 * Binds the book page's client-built promo rows (dunning, read free, manual transition): the
 * promo's title and the module's subtitle. A tap on the read-free promo starts the sign-up flow.
 */
class BookPagePromoBinder(fragment: Fragment, notifier: ActionNotifier) : ItemDelegate(fragment, notifier) {
    override fun isEnabledFor(module: DiscoverModule): Boolean =
        module.getType() in setOf("client_dunning_promo", "client_read_free_promo", "manual_transition")

    /**
     * checkNotNull throws IllegalStateException for a null module, so items are made only for real
     * modules.
     */
    override fun createItem(module: DiscoverModule?, context: ModuleContext?): FeedItem =
        DocumentContext(this, checkNotNull(module), context)

    override fun getLayoutResId(): Int = R.layout.bookpage_promo

    override fun createViewHolder(itemView: View): BaseViewHolder = PromoViewHolder(itemView)

    override fun bindViewHolder(feed: FeedItem, holder: BaseViewHolder, index: Int, actionHandler: ViewEventLoggingAdapter) {
        // The cast assumes the holder came from createViewHolder; any other holder class throws
        // ClassCastException.
        holder as PromoViewHolder
        val module = feed.document
        val title = module.getPromos().firstOrNull()?.title ?: module.getTitle()
        holder.titleView.text = title
        // A null or empty title hides the view instead of leaving a blank line.
        holder.titleView.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
        val subtitle = module.getSubtitle()
        holder.subtitleView.text = subtitle
        holder.subtitleView.visibility = if (subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (holder is ReadFreePromoViewHolder) {
            holder.itemView.setOnClickListener {
                // Once the fragment is detached its activity is null, and the tap does nothing.
                val activity: Activity = fragment.activity ?: return@setOnClickListener
                val launcher = AccountFlowLauncher(activity, PageName.BOOKPAGE)
                launcher.actionType = AccountFlowAction.READ_FREE
                launcher.start()
            }
        }
    }
}
