/*
 * The handler is asked which modules it takes: isEnabledFor checks the type and the concierge
 * flag, and isModuleEligible drops modules with no collections. createItem wraps an accepted
 * module in a DocumentContext. inflateView builds the row in code, and createViewHolder reads that
 * row's ModuleStripViewHolder back from its view tag. bindViewHolder fills the header, then adds
 * one card for each collection.
 */
package unnamed

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.solvirel.app.library.CollectionViewFragment
import com.solvirel.app.reader0.docs.R

/**
 * The "collection_carousel" modules (lists by readers, a user's lists): the module's title over one
 * card per collection with its title, its number of items and its creator. A tap on a card opens
 * that list's page.
 */
class CollectionCarouselModuleHandler(
    fragment: Fragment,
    actionNotifier: ActionNotifier,
) : ItemDelegate(fragment, actionNotifier) {

    /** Concierge carousels (aux_data "concierge") have a row of their own and are left to it. */
    override fun isEnabledFor(module: DiscoverModule): Boolean =
        module.isType(DiscoverModule.Type.collection_carousel) && !module.getAuxDataAsBoolean("concierge")

    /** A row without collections would be an empty strip. */
    override fun isModuleEligible(module: DiscoverModule): Boolean = !module.getCollections().isNullOrEmpty()

    /**
     * A null module throws IllegalStateException through checkNotNull. A missing context is
     * replaced by a ModuleContext with all four arguments null.
     */
    override fun createItem(module: DiscoverModule?, context: ModuleContext?): FeedItem =
        DocumentContext(this, checkNotNull(module), context ?: ModuleContext(null, null, null, null))

    /** The row is built in code (inflateView). */
    override fun getLayoutResId(): Int = 0

    override fun inflateView(container: ViewGroup): View = ModuleStripViewHolder.create(container).itemView

    /**
     * Any row whose tag is not a ModuleStripViewHolder fails here with IllegalStateException
     * instead of getting a holder.
     */
    override fun createViewHolder(itemView: View): BaseViewHolder =
        itemView.tag as? ModuleStripViewHolder ?: error("CollectionCarouselModuleHandler rows come from its inflateView")

    override fun bindViewHolder(feed: FeedItem, holder: BaseViewHolder, index: Int, actionHandler: ViewEventLoggingAdapter) {
        // The cast throws ClassCastException for any other holder type, so only holders from
        // createViewHolder may reach this method.
        holder as ModuleStripViewHolder
        val module = feed.document
        holder.bindHeader(module.getTitle(), module.getSubtitle())
        val context = holder.itemView.context
        val resources = context.resources
        // Each card's minimum width and each text line's width come from this dimension, and the
        // padding is added on every side. A card is therefore at least width plus twice the
        // spacing wide.
        val width = resources.getDimensionPixelSize(R.dimen.carousel_collection_size)
        val spacing = resources.getDimensionPixelSize(R.dimen.spacing_small)
        // A null collection list gives a strip with only the header.
        for (collection in module.getCollections().orEmpty()) {
            val card = LinearLayout(context)
            card.orientation = LinearLayout.VERTICAL
            card.minimumWidth = width
            card.setPadding(spacing, spacing, spacing, spacing)
            val title = TextView(context)
            title.text = collection.title
            title.maxLines = 2
            title.ellipsize = TextUtils.TruncateAt.END
            card.addView(title, LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT))
            val count = TextView(context)
            // The count picks the plural form and is also the number formatted into it, so 1 uses
            // the "one" form and 12 the "other" form.
            count.text = resources.getQuantityString(R.plurals.num_items, collection.documentCount, collection.documentCount)
            card.addView(count, LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT))
            val creatorName = collection.creatorNameOrUsername
            // With no creator name, the card has two lines instead of three.
            if (!creatorName.isNullOrEmpty()) {
                val creator = TextView(context)
                creator.text = creatorName
                creator.maxLines = 1
                creator.ellipsize = TextUtils.TruncateAt.END
                card.addView(creator, LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT))
            }
            // The tap opens the list only while the fragment is attached to an activity. A missing
            // referrer is sent as an empty string.
            card.setOnClickListener { fragment.activity?.let { CollectionViewFragment.launch(collection, it, feed.context.referrer?.name.orEmpty()) } }
            holder.addEntry(card)
        }
    }

    override fun toString(): String = "CollectionCarouselModuleHandler"
}
