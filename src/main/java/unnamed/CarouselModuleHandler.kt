/*
 * Binds home and discover modules of type document_carousel or saved_carousel; a module with no
 * documents is not eligible. Each row holds a horizontal RecyclerView whose DocumentCoverAdapter
 * draws one fixed-width cover and title cell per document. bindViewHolder sets the header texts,
 * shows the view-all button only for a profile's documents row, and sends document taps to
 * actionNotifier. It then hands the documents to the holder's adapter and scrolls back to the
 * start. areContentsTheSame compares the title and the ordered document ids.
 */
package unnamed

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvirel.api.models.Document
import com.solvirel.app.reader0.docs.R
import com.solvirel.presentation.modules.UserDocumentListFragment

/**
 * The horizontal document carousels of the home and discover pages ("document_carousel" and
 * "saved_carousel" modules, layout module_document_carousel): the module's title and subtitle over
 * one cover and title per document. A tap on a document asks the screen to open it
 * (DocumentsItemAction through actionNotifier).
 */
class CarouselModuleHandler(
    fragment: Fragment,
    actionNotifier: ActionNotifier,
) : ItemDelegate(fragment, actionNotifier) {

    /**
     * Built once per recycled row; the inner list and its adapter are reused across binds.
     */
    class CarouselViewHolder(itemView: View) : BaseViewHolder(itemView) {
        @JvmField val recyclerView: RecyclerView = itemView.findViewById(R.id.recyclerView)
        @JvmField val titleView: TextView = itemView.findViewById(R.id.carouselTitle)
        @JvmField val subtitleView: TextView = itemView.findViewById(R.id.textSubtitle)
        @JvmField val viewAllButton: View = itemView.findViewById(R.id.viewAllButton)
        /**
         * One adapter per holder; bindViewHolder swaps its documents rather than its instance.
         */
        @JvmField val adapter = DocumentCoverAdapter()

        init {
            // Horizontal, not reversed: the first document sits at the start edge.
            recyclerView.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
            recyclerView.adapter = adapter
            nestedRecycler = recyclerView
        }
    }

    /** One cover and title per document; onDocumentClick gets the tapped document. */
    class DocumentCoverAdapter : RecyclerView.Adapter<DocumentCoverAdapter.CoverHolder>() {
        /**
         * Only submit replaces the list, and it also redraws.
         */
        var documents: List<Document> = emptyList()
            private set
        var onDocumentClick: ((Document) -> Unit)? = null

        class CoverHolder(itemView: View, val cover: ImageView, val title: TextView) : RecyclerView.ViewHolder(itemView)

        fun submit(newDocuments: List<Document>) {
            documents = newDocuments
            /**
             * Redraws every cell; nothing is diffed.
             */
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = documents.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CoverHolder {
            val context = parent.context
            val resources = context.resources
            // Each cell is the cover width plus spacing, padded by half the spacing on each side.
            // With a width of 100 px and spacing of 8 px, a cell is 108 px, covers are 100 px wide
            // and sit 8 px apart.
            val width = resources.getDimensionPixelSize(R.dimen.carousel_collection_size)
            val height = resources.getDimensionPixelSize(R.dimen.thumbnail_height)
            val spacing = resources.getDimensionPixelSize(R.dimen.spacing_small)
            val cell = LinearLayout(context)
            cell.orientation = LinearLayout.VERTICAL
            cell.layoutParams = RecyclerView.LayoutParams(width + spacing, ViewGroup.LayoutParams.WRAP_CONTENT)
            cell.setPadding(spacing / 2, 0, spacing / 2, 0)
            val cover = ImageView(context)
            cover.scaleType = ImageView.ScaleType.CENTER_CROP
            // These layout params are read back in onBindViewHolder to size the requested image.
            cell.addView(cover, LinearLayout.LayoutParams(width, height))
            val title = TextView(context)
            // Titles wrap to at most two lines, then end in an ellipsis.
            title.maxLines = 2
            title.ellipsize = TextUtils.TruncateAt.END
            cell.addView(title, LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT))
            return CoverHolder(cell, cover, title)
        }

        override fun onBindViewHolder(holder: CoverHolder, position: Int) {
            val document = documents[position]
            holder.title.text = document.title
            holder.cover.contentDescription = document.title
            val layoutParams = holder.cover.layoutParams
            // Requests a cropped image at the cover's pixel size.
            val url = ContentSource.buildImageUrl(document.serverId, layoutParams.width, layoutParams.height, ImageCropMode.CROPPED, document.documentType)
            UrlImageLoader.load(holder.cover, url)
            // The listener captures this cell's document; it reads onDocumentClick at tap time, so
            // a later assignment still applies.
            holder.itemView.setOnClickListener { onDocumentClick?.invoke(document) }
        }
    }

    /**
     * Either carousel type is accepted.
     */
    override fun isEnabledFor(module: DiscoverModule): Boolean =
        module.isType(DiscoverModule.Type.document_carousel) || module.isType(DiscoverModule.Type.saved_carousel)

    /** A carousel without documents would be a title over nothing. */
    override fun isModuleEligible(module: DiscoverModule): Boolean = module.getDocuments().isNotEmpty()

    /**
     * A null module throws here; a null context becomes a ModuleContext whose four values are all
     * null.
     */
    override fun createItem(module: DiscoverModule?, context: ModuleContext?): FeedItem =
        DocumentContext(this, checkNotNull(module), context ?: ModuleContext(null, null, null, null))

    override fun getLayoutResId(): Int = R.layout.module_document_carousel

    override fun createViewHolder(itemView: View): BaseViewHolder = CarouselViewHolder(itemView)

    override fun bindViewHolder(feed: FeedItem, holder: BaseViewHolder, index: Int, actionHandler: ViewEventLoggingAdapter) {
        // Holders come from createViewHolder, so this cast holds for rows of this handler.
        holder as CarouselViewHolder
        val module = feed.document
        holder.titleView.text = module.getTitle()
        // Hidden when the title is null or empty, so the row carries no blank header.
        holder.titleView.visibility = if (module.getTitle().isNullOrEmpty()) View.GONE else View.VISIBLE
        val subtitle = module.getSubtitle()
        holder.subtitleView.text = subtitle
        holder.subtitleView.visibility = if (subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
        // A user's documents row of a profile page ("content_key" in its aux data) opens the whole
        // list of that user's documents; other carousels show all their documents.
        val contentKey = module.getAuxDataAsString("content_key")
        // -1 when the fragment has no arguments or no user_id. The button shows only with a
        // content_key and a positive id, so user_id 0 hides it.
        val userId = fragment.arguments?.getInt("user_id", -1) ?: -1
        holder.viewAllButton.visibility = if (contentKey != null && userId > 0) View.VISIBLE else View.GONE
        (holder.viewAllButton as? com.solvirel.app.ui.MoreButton)?.text = fragment.getString(R.string.view_all_x, module.getTitle().orEmpty())
        holder.viewAllButton.setOnClickListener {
            // The listener is set even while the button is hidden, so the key is checked again.
            if (contentKey != null) UserDocumentListFragment.launch(feed, contentKey, fragment.requireActivity(), userId)
        }
        // Each tap sends a one-document list.
        holder.adapter.onDocumentClick = { document -> actionNotifier.notifyItemAction(DocumentsItemAction(listOf(document))) }
        holder.adapter.submit(module.getDocuments().toList())
        // A recycled holder would otherwise keep the previous carousel's scroll offset.
        holder.recyclerView.scrollToPosition(0)
    }

    /** A new answer with other documents rebinds the row. */
    override fun areContentsTheSame(oldItem: FeedItem?, newItem: FeedItem?): Boolean {
        // Two nulls count as the same; one null never does.
        if (oldItem == null || newItem == null) return oldItem === newItem
        // Order matters: the same title with ids [1, 2] against [2, 1] differs and rebinds.
        return oldItem.document.getTitle() == newItem.document.getTitle() &&
            oldItem.document.getDocuments().map { it.serverId } == newItem.document.getDocuments().map { it.serverId }
    }

    /**
     * A fixed name, the same for every instance.
     */
    override fun toString(): String = "CarouselModuleHandler"
}
