/*
 * Feed delegate for modules of type client_library_available_soon_carousel. It claims those
 * modules, skips ones without documents, and wraps each in a DocumentContext. It binds them to a
 * holder whose list uses a cover adapter; that adapter is created once per holder and reused, and
 * each bind replaces its click callback and documents.
 */
package unnamed

import android.view.View
import androidx.fragment.app.Fragment
import com.solvirel.app.reader0.docs.R

/**
 * The carousel of available-soon titles at the top of the available-soon page
 * (client_library_available_soon_carousel): a title saying when they unlock and their covers; a
 * tap on a cover opens the title.
 */
class AvailableSoonCarouselHandler(fragment: Fragment, actionNotifier: ActionNotifier) : ItemDelegate(fragment, actionNotifier) {

    override fun isEnabledFor(module: DiscoverModule): Boolean = module.getType() == TYPE

    /**
     * Empty modules are not eligible, so no empty carousel is shown.
     */
    override fun isModuleEligible(module: DiscoverModule): Boolean = module.getDocuments().isNotEmpty()

    /**
     * A null module fails here; a missing context is replaced by an empty ModuleContext.
     */
    override fun createItem(module: DiscoverModule?, context: ModuleContext?): FeedItem =
        DocumentContext(this, checkNotNull(module), context ?: ModuleContext(null, null, null, null))

    override fun getLayoutResId(): Int = R.layout.module_available_soon_carousel

    override fun createViewHolder(itemView: View): BaseViewHolder {
        val holder = AvailableSoonCarouselHolder(itemView)
        holder.carouselList.adapter = CarouselModuleHandler.DocumentCoverAdapter()
        holder.nestedRecycler = holder.carouselList
        return holder
    }

    override fun bindViewHolder(feed: FeedItem, holder: BaseViewHolder, index: Int, actionHandler: ViewEventLoggingAdapter) {
        holder as AvailableSoonCarouselHolder
        // The title is always the no-date string and the restrictions link is always hidden,
        // whatever the module holds.
        holder.carouselTitle.text = fragment.getString(R.string.library_available_soon_title_no_date)
        holder.restrictionsLink.visibility = View.GONE
        // The cast relies on createViewHolder having set this adapter type.
        val adapter = holder.carouselList.adapter as CarouselModuleHandler.DocumentCoverAdapter
        // Each cover tap sends a DocumentsItemAction holding just the tapped document.
        adapter.onDocumentClick = { document -> actionNotifier.notifyItemAction(DocumentsItemAction(listOf(document))) }
        adapter.submit(feed.document.getDocuments().toList())
    }

    override fun toString(): String = "AvailableSoonCarouselHandler"

    companion object {
        const val TYPE = "client_library_available_soon_carousel"
    }
}
