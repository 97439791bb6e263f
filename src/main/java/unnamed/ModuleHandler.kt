/*
 * Runs one kind of discover-feed module per instance, chosen by the integer moduleType, and every
 * override branches on that value: 0 to 20 each have their own case, and any other value gets the
 * top charts filter behaviour. The feed asks isEnabledFor whether a DiscoverModule's type belongs
 * to this handler and isModuleEligible whether its data is complete enough, then createItem wraps
 * the module and its ModuleContext into a FeedItem. The view comes from getLayoutResId or
 * inflateView and is wrapped by createViewHolder. bindViewHolder then fills it, casting item and
 * holder to the classes the same moduleType created. Filter modules build Toggle lists, report
 * them through actionNotifier as a FilterListener, and only then give them to their options
 * toolbar. areItemsTheSame and areContentsTheSame set the diffing rules for types 7, 12, 13 and
 * 14.
 */
package unnamed

import com.solvirel.app.reader0.docs.databinding.ModuleFollowMagazinesFilterBinding

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.graphics.Point
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.URLUtil
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.fullstory.FS
import com.solvirel.api.models.Document
import com.solvirel.api.models.Session
import com.solvirel.api.models.legacy.CollectionLegacy
import com.solvirel.app.SolvirelApp
import com.solvirel.app.discover_modules.interests_carousel.CategoriesCarouselView
import com.solvirel.app.reader0.docs.R
import com.solvirel.app.ui.OldThumbnailView
import com.solvirel.app.ui.SaveButton
import com.solvirel.presentation.document.DocumentRestrictionsView
import com.solvirel.presentation.modules.document_list_item.CatalogLabel

import component.Button
import component.TextView
import component.option.OptionsToolbar

import java.util.ArrayList
import java.util.UUID

/**
 * moduleType is fixed for the instance's lifetime, so one handler serves one module kind. fragment
 * supplies strings, resources and the activity. actionNotifier is cast to FilterListener by the
 * filter cases 4, 10, 14 and the default.
 */
class ModuleHandler(
    fragment: Fragment,
    actionNotifier: ActionNotifier,
    val moduleType: Int
) : ItemDelegate(fragment, actionNotifier) {
    companion object {
        /**
         * Used by type 17 to set the content-type icon. The drawable id goes through
         * FS.Resources_setImageResource after the view is checked as an ImageView, with
         * setImageResource as the remaining path.
         */
        @JvmStatic
        fun setProperTypeImage(imageView: AppCompatImageView, id: Int) {
            if (imageView is ImageView) {
                FS.Resources_setImageResource(imageView as ImageView, id)
                return
            }
            imageView.setImageResource(id)
        }

        /**
         * Picks the holder for type 1 by DesignFlags.isRedesignEnabled(): the redesigned holder is
         * returned as constructed, while the legacy one gets its eight views looked up here. Every
         * lookup is a non-null cast or !!, so the legacy layout must contain all eight ids or this
         * throws before the holder is returned.
         */
        @JvmStatic
        fun createSummaryHolder(view: View): SummaryHolder {
            if (DesignFlags.isRedesignEnabled()) {
                return RedesignedSummaryHolder(view)
            }
            val holder = LegacySummaryHolder(view)
            holder.title = view.findViewById<View>(R.id.title) as TextView
            holder.subtitle = view.findViewById<View>(R.id.subtitle) as TextView
            holder.portraitThumbnail = view.findViewById<View>(R.id.portraitThumbnail) as OldThumbnailView
            holder.squareThumbnail = view.findViewById<View>(R.id.squareThumbnail) as OldThumbnailView
            holder.savePortraitItemButton = view.findViewById<View>(R.id.savePortraitItemButton) as SaveButton
            holder.saveSquareItemButton = view.findViewById<View>(R.id.saveSquareItemButton) as SaveButton
            holder.portraitContainer = view.findViewById<View>(R.id.portraitContainer)!!
            holder.squareContainer = view.findViewById<View>(R.id.squareContainer)!!
            return holder
        }
    }

    /**
     * Decides whether a matched item needs a rebind. Type 7 compares the collections list by
     * reference, so a new list with equal entries still counts as changed. Type 14 never reports a
     * change, and other types defer to ItemDelegate.
     */
    override fun areContentsTheSame(oldItem: FeedItem?, newItem: FeedItem?): Boolean {
        return when (moduleType) {
            7 -> (oldItem as DocumentContext).document.collections === (newItem as DocumentContext).document.collections
            12, 13 -> {
                val oldDocuments = (oldItem as DocumentContext).document
                val newDocuments = (newItem as DocumentContext).document
                // If either side or its documents array is null, the contents count as equal.
                // Otherwise the element-wise array comparison and auxData equality must both hold.
                // Example: the same documents but an auxData doc_count that went from 3 to 4 gives
                // false and forces a rebind.
                if (oldDocuments != null && oldDocuments.documents != null && newDocuments != null && newDocuments.documents != null) {
                    oldDocuments.documents!!
                        .contentEquals(newDocuments.documents!!) && oldDocuments.auxData == newDocuments.auxData
                } else true
            }
            14 -> true
            else -> super.areContentsTheSame(oldItem, newItem)
        }
    }

    /**
     * Type 7 rows are identified by the serverId of their first collection. A null or empty
     * collections list counts as a null id.
     */
    override fun areItemsTheSame(oldItem: FeedItem?, newItem: FeedItem?): Boolean {
        return when (moduleType) {
            7 -> ((oldItem as DocumentContext).document.collections?.firstOrNull()?.serverId
                    == (newItem as DocumentContext).document.collections?.firstOrNull()?.serverId)
            // Types 12, 13 and 14 are treated as one item that never changes identity, so only
            // areContentsTheSame decides whether they rebind.
            12, 13, 14 -> true
            else -> super.areItemsTheSame(oldItem, newItem)
        }
    }

    /**
     * Matches a DiscoverModule to this handler by type name through ModuleTypes.typeEquals. Types
     * 2 and 6 instead compare module.type with == directly. Any moduleType outside 0 to 20 claims
     * client_top_charts_filter.
     */
    override fun isEnabledFor(module: DiscoverModule): Boolean {
        return when (moduleType) {
            0 -> ModuleTypes.typeEquals(module, "associated_interests")
            1 -> ModuleTypes.typeEquals(module, "crosslink_editions")
            2 -> module.type == "deep_link"
            3 -> ModuleTypes.typeEquals(module, "client_email_reminder_banner")
            4 -> ModuleTypes.typeEquals(module, "client_follow_magazine_filter")
            5 -> ModuleTypes.typeEquals(module, "hero_curated_collection")
            6 -> module.type == "hero_content"
            7 -> ModuleTypes.typeEquals(module, "client_hero_list")
            8 -> ModuleTypes.typeEquals(module, "interest_section_header")
            9 -> ModuleTypes.typeEquals(module, "client_latest_following_empty_state")
            10 -> ModuleTypes.typeEquals(module, "client_latest_following_filters")
            11 -> ModuleTypes.typeEquals(module, "client_library_annotations_empty_state")
            12 -> ModuleTypes.typeEquals(module, "client_library_doc_count")
            13 -> ModuleTypes.typeEquals(module, "client_library_throttled")
            14 -> ModuleTypes.typeEquals(module, "client_notebook_filters")
            15 -> ModuleTypes.typeEquals(module, "client_search_result_unavailable")
            16 -> ModuleTypes.typeEquals(module, "client_search_result_footer")
            17 -> ModuleTypes.typeEquals(module, "client_search_result_header_overview")
            18 -> ModuleTypes.typeEquals(module, "client_search_result_empty_category")
            19 -> ModuleTypes.typeEquals(module, "client_search_result_empty_overview")
            20 -> ModuleTypes.typeEquals(module, "client_top_charts_document")
            else -> ModuleTypes.typeEquals(module, "client_top_charts_filter")
        }
    }

    /**
     * Type 0 gets an InterestsItem and type 20 a ModuleSpecialItem built with 2; all others get a
     * DocumentContext. Both arguments are asserted non-null, so a null module or context throws
     * here.
     */
    override fun createItem(module: DiscoverModule?, context: ModuleContext?): FeedItem {
        return when (moduleType) {
            0 -> InterestsItem(this, module!!, context!!)
            20 -> ModuleSpecialItem(this, module!!, context!!, 2)
            else -> DocumentContext(this, module!!, context!!)
        }
    }

    /**
     * Each case must return the holder class that bindViewHolder casts to for the same moduleType,
     * or the cast there throws. Type 5's views are looked up in this method. Type 11 uses a bare
     * BaseViewHolder because its bind case does nothing.
     */
    override fun createViewHolder(itemView: View): BaseViewHolder {
        return when (moduleType) {
            0 -> InterestsHolder(itemView)
            1 -> createSummaryHolder(itemView)
            2 -> DeepLinkHolder(itemView)
            3 -> EmailReminderHolder(itemView)
            4 -> FollowMagazinesHolder(itemView)
            5 -> {
                val holder = HeroCollectionHolder(itemView)
                holder.interestsCarousel = itemView.findViewById(R.id.interestsCarousel)
                holder.heroCollectionTitle = itemView.findViewById(R.id.heroCollectionTitle)
                holder.heroCollectionSubtitle = itemView.findViewById(R.id.heroCollectionSubtitle)
                holder.heroCollectionImage = itemView.findViewById(R.id.heroCollectionImage)
                holder.heroCollectionModule = itemView.findViewById(R.id.heroCollectionModule)
                holder
            }
            6 -> HeroContentHolder(itemView)
            7 -> HeroListHolder(itemView)
            8 -> InterestSectionHeaderHolder(itemView)
            9 -> LatestFollowingEmptyHolder(itemView)
            10 -> LatestFollowingFilterHolder(itemView)
            11 -> BaseViewHolder(itemView, 0)
            12 -> DocCountViewHolder(itemView)
            13 -> LibraryThrottledHolder(itemView)
            14 -> NotebookFilterHolder(itemView)
            15 -> SearchUnavailableHolder(itemView)
            16 -> ViewAllViewHolder(itemView)
            17 -> SearchOverviewHolder(itemView)
            18 -> SearchEmptyHolder(itemView)
            19 -> SearchNoResultHolder(itemView)
            20 -> TopChartsDocumentHolder(itemView)
            else -> TopChartsFilterHolder(itemView)
        }
    }

    /**
     * Layout ids per moduleType. Types 9 and 14 inflate these same ids in inflateView, and type 4
     * inflates through ModuleFollowMagazinesFilterBinding instead.
     */
    override fun getLayoutResId(): Int {
        return when (moduleType) {
            0 -> R.layout.book_page_interests
            1 -> R.layout.summary_cross_sell_editions
            2 -> R.layout.module_deeplink_cta
            3 -> R.layout.simple_banner
            4 -> R.layout.module_follow_magazines_filter
            5 -> R.layout.hero_collection_view
            6 -> R.layout.module_hero_content
            7 -> R.layout.module_hero_list
            8 -> R.layout.module_interest_section_header_container_old
            9 -> R.layout.latest_following_empty_state
            10 -> R.layout.latest_following_filter_module_old
            11 -> R.layout.library_annotations_empty_state
            12 -> R.layout.library_line_count_header
            13 -> R.layout.library_throttled_footer
            14 -> R.layout.notebook_filter_module
            15 -> R.layout.item_search_unavailable_title
            16 -> R.layout.item_search_footer
            17 -> R.layout.search_overview_header_item
            18 -> R.layout.item_search_empty
            19 -> R.layout.item_search_no_result_overview
            20 -> R.layout.topcharts_document
            else -> R.layout.top_charts_filter_module
        }
    }

    /**
     * Fills the holder for one item. index is the position the caller passes and is used by types
     * 3 and 20. Every case casts feed and holder to the classes for its moduleType, so a mismatch
     * with createItem or createViewHolder throws ClassCastException.
     */
    override fun bindViewHolder(feed: FeedItem, holder: BaseViewHolder, index: Int, actionHandler: ViewEventLoggingAdapter) {
        when (moduleType) {
            0 -> {
                val context = feed as DocumentContext
                val holder2 = holder as InterestsHolder
                // interests is asserted non-null. For type 0, isModuleEligible requires
                // getInterests() to be non-null and non-empty.
                val interests = context.document.interests!!
                val ids = ArrayList<String?>(interests.size)
                for (interestsItem in interests) {
                    ids.add(interestsItem.analyticsId)
                }
                // Stores a copy of every interest's analyticsId, nulls included, in
                // interestAnalyticsIds, replacing the previous list on each bind.
                interestAnalyticsIds = ArrayList(ids)
                val carousel: CategoriesCarouselView = holder2.carousel
                val items: MutableList<CategoryItem> = ArrayList(interests.size)
                for (interest in interests) {
                    // Each title is asserted non-null. The page view UUID comes from the context
                    // binder cast to PageViewProvider, so that binder must implement it. Type 5
                    // builds the same items but first drops interests without a title.
                    items.add(CategoryItem(interest.title!!, interest.analyticsId,
                            (context.context!!.binder as PageViewProvider).pageViewUUID,
                            ClickActionHandler(this, context, interest)))
                }
                carousel.setCategoryList(items)
            }
            1 -> {
                val context = feed as DocumentContext
                val summaryHolder: SummaryHolder = holder as SummaryHolder
                val document = context.document
                // Clearing first removes books from a previous bind, since the loop below only
                // adds.
                summaryHolder.clear()
                summaryHolder.setTitle(document.getTitle()!!)
                // A null or empty subtitle leaves the holder's subtitle as clear() left it.
                if (document.getSubtitle() != null && document.getSubtitle()!!.isNotEmpty()) {
                    summaryHolder.setSubtitle(document.getSubtitle()!!)
                }
                // Only books and audiobooks are added; other sub-documents are skipped. The click
                // listener is built with 0 for a book and 1 for an audiobook.
                for (subDocument in document.getDocuments()!!) {
                    if (subDocument.isBook()) {
                        summaryHolder.addBook(subDocument, document)
                        summaryHolder.setBookClickListener(ItemClickListener(this, subDocument, context, 0))
                    } else if (subDocument.isAudioBook()) {
                        summaryHolder.addAudioBook(subDocument, document)
                        summaryHolder.setAudioBookClickListener(ItemClickListener(this, subDocument, context, 1))
                    }
                }
            }
            2 -> {
                val context = feed as DocumentContext
                val document = context.document
                val deepLinkHolder: DeepLinkHolder = holder as DeepLinkHolder
                deepLinkHolder.cta.text = document.getTitle()
                // The click listener is attached only when aux uri passes URLUtil.isValidUrl and
                // has a non-null path. Otherwise the CTA shows the title with no listener set
                // here.
                val uriString: String? = document.getAuxDataAsString("uri")
                if (uriString != null && URLUtil.isValidUrl(uriString)) {
                    // Only the path reaches ClickHandler2, together with 21 and this handler. For
                    // a uri whose path is /read/list, the scheme, host and query are dropped and
                    // /read/list is passed.
                    val link = Uri.parse(uriString).getPath()
                    link?.let {
                        deepLinkHolder.cta.setOnClickListener(ClickHandler2(21, this, it))
                    }
                }
            }
            3 -> {
                val emailReminderHolder = holder as EmailReminderHolder
                emailReminderHolder.title.text = fragment.getString(R.string.email_reminder_banner_title)
                emailReminderHolder.subtitle.text = fragment.getString(R.string.email_reminder_banner_subtitle)
                // Nothing is written here. The editor for the solvirel_preferences file goes to
                // EmailReminderClickListener, together with the row index and 4, for the dismiss
                // button.
                val editor: SharedPreferences.Editor = PreferencesHelper.getPreferences("solvirel_preferences").edit()
                emailReminderHolder.dismiss.setOnClickListener(EmailReminderClickListener(this, index, editor, 4))
            }
            4 -> {
                val context = feed as DocumentContext
                val holder2 = holder as FollowMagazinesHolder
                // Unchecked cast of the magazine_category aux value. Type 4 eligibility requires
                // the key, and !! throws if its value is null.
                val interests = context.document.auxData!!["magazine_category"]!! as List<Interest>
                // Earlier selections come from the category group in MagazineFilters.active. A
                // missing group leaves every toggle unchecked.
                val activeFilters = BaseFiltersViewModel.findGroup("category", MagazineFilters.active) as? FilterGroup
                val categoriesLabel = fragment.getString(R.string.categories)

                // Each category title serves as both toggle id and label. A toggle is checked only
                // when the active group holds a checked item with that id. Example: with Food
                // checked in the active group, interests Food and Travel give Food checked and
                // Travel unchecked.
                val magazineCategoryToggles = interests.map {
                    Toggle(
                        it.title!!,
                        it.title!!,
                        activeFilters?.items?.firstOrNull { toggle -> toggle.id == it.title }?.checked ?: false,
                        false,
                        true
                    )
                }
                val filterGroups = listOf(
                    FilterGroup(
                        "category",
                        categoriesLabel,
                        magazineCategoryToggles
                    )
                )

                // A hard cast: unlike types 10, 14 and the default case, this one throws
                // ClassCastException when actionNotifier is not a FilterListener. Listeners learn
                // the groups before the toolbar shows them.
                actionNotifier.let {
                    (it as FilterListener).apply {
                        notifyFiltersLoaded(filterGroups)
                    }
                }

                // The change listener is built with 0 and the pill click listener with 1; both
                // wrap the same FilterListener.
                holder2.options.run {
                    setOptions(filterGroups)
                    setOnChangeListener(FilterChangeListener(actionNotifier as FilterListener, 0))
                    setOnPillClickListener(FilterChangeListener(actionNotifier as FilterListener, 1))
                }
            }
            5 -> {
                val context = feed as DocumentContext
                val holder2 = holder as HeroCollectionHolder
                val document = context.document
                // Uses only the first collection. Type 5 eligibility requires a non-empty title
                // and at least one collection.
                val collection: CollectionLegacy = document.collections!!.get(0)

                val heroCollectionTitle = holder2.heroCollectionTitle
                val heroCollectionInterests = holder2.interestsCarousel
                val heroCollectionSubtitle = holder2.heroCollectionSubtitle

                heroCollectionTitle.text = document.getTitle()
                // A null subtitle becomes empty, and blank text hides the view.
                val subTitle = document.subtitle ?: ""

                if (!subTitle.isBlank()) {
                    heroCollectionSubtitle.text = subTitle
                    heroCollectionSubtitle.visibility = View.VISIBLE
                } else {
                    heroCollectionSubtitle.visibility = View.GONE
                }

                if (document.interests != null && !document.interests!!.isEmpty()) {
                    // Interests with a null title are filtered out, so the !! below holds. These
                    // handlers get an extra 0 byte argument that type 0 does not pass.
                    val interestsItems = document.interests!!.filter { it.title != null }
                    val items: MutableList<CategoryItem> = ArrayList(interestsItems.size)
                    for (interest in interestsItems) {
                        items.add(CategoryItem(interest.title!!, interest.analyticsId,
                            (context.context!!.binder as PageViewProvider).pageViewUUID,
                            ClickActionHandler(this, context, interest, 0.toByte())))
                    }
                    heroCollectionInterests.setCategoryList(items)
                    heroCollectionInterests.visibility = View.VISIBLE
                } else {
                    heroCollectionInterests.visibility = View.GONE
                }

                val imageView = holder2.heroCollectionImage

                val width: Int
                val height: Int
                val imageName: String?
                val isNarrowLayout = SolvirelApp.instance.resources.getBoolean(R.bool.is_narrow_layout)

                // Narrow layouts size the image from the screen width at a 3:1 ratio and use the
                // wide image name. Other layouts use a square of hero_curated_image_size and the
                // square image name.
                if (isNarrowLayout) {
                    val display = fragment.context!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                    val size = Point()
                    display.defaultDisplay.getSize(size)

                    val Width = size.x
                    width = Width
                    // Example: a display 1080 px wide gives a 1080 x 360 request, and the view's
                    // layout height is set to 360 to match it.
                    height = Width / 3

                    imageName = collection.wideImageServerTypeName
                    val moduleHolderImageLayoutParams = imageView.layoutParams!!
                    moduleHolderImageLayoutParams.height = height
                    imageView.requestLayout()
                } else {
                    width = fragment.resources.getDimensionPixelSize(R.dimen.hero_curated_image_size)
                    height = width
                    imageName = collection.squareImageServerTypeName
                }

                // Requests a cropped server image of the computed size for the collection's
                // serverId, named by the chosen wide or square type name.
                val imageUrl = ImageUrl.build(collection.serverId,
                    width, height,
                    ImageCropMode.CROPPED,
                    imageName)

                // The secondary background color resource is the placeholder drawable while the
                // image loads.
                UrlImageLoader.loadImage(imageView, imageUrl, ContextCompat.getDrawable(imageView.context, R.color.spl_color_mobile_background_secondary))
            }
            6 -> {
                val context = feed as DocumentContext
                val holder2 = holder as HeroContentHolder
                val document = context.document
                // Screen readers get title and subtitle joined by one space.
                holder2.container.contentDescription = document.title + " " + document.subtitle
                holder2.title.text = document.title
                holder2.subtitle.text = document.subtitle
                // contentTypes is asserted non-null. When the list is empty, the icon is left
                // unchanged. Otherwise the first content type's name picks the icon, with logo_24
                // passed as the default.
                if (document.contentTypes!!.size != 0) {
                    val safeContentType = document.contentTypes!!.get(0).name
                    FS.Resources_setImageResource(holder2.icon, DocumentUtils.contentTypeIcon(R.drawable.logo_24, safeContentType))
                }
            }
            7 -> {
                val context = feed as DocumentContext
                val holder2 = holder as HeroListHolder
                val createdByLabelTextView = holder2.createdByLabel
                val privateIconImageView = holder2.privateIcon
                val titleTextView = holder2.title
                val descriptionTextView = holder2.description

                val document = context.document
                // Nothing is bound while the fragment has no activity, because the strings and the
                // click listener need it.
                val safeFragmentActivity = fragment.activity
                if (safeFragmentActivity != null) {
                    // Exactly one collection selects the creator layout, setLayout(2). Null, zero
                    // or several collections fall to the editors' layout, setLayout(4).
                    if (document.collections != null && document.collections!!.size == 1) {
                        val collection = document.collections!!.get(0)

                        val subTitleTextView = holder2.creatorName
                        holder2.setLayout(2)
                        privateIconImageView.visibility = if (collection.isPrivate) View.VISIBLE else View.GONE

                        val title = safeFragmentActivity.getString(R.string.created_by) + " "

                        // Falls back to the current session's name when the collection has no
                        // creator name or username. With no session either, subTitle stays empty
                        // or null.
                        var subTitle = collection.creatorNameOrUsername
                        if (TextUtils.isEmpty(subTitle)) {
                            val session: Session? = SolvirelUserManager.instance.getSession()
                            if (session != null) {
                                subTitle = session.name
                            }
                        }

                        // When a name is found, both the created-by prefix and the name are shown,
                        // and tapping the name fires HeroListClickListener with the collection.
                        // Otherwise both views are hidden.
                        if (!TextUtils.isEmpty(subTitle)) {
                            titleTextView.visibility = View.VISIBLE
                            subTitleTextView.visibility = View.VISIBLE
                            subTitleTextView.text = subTitle
                            subTitleTextView.setOnClickListener(
                                HeroListClickListener(safeFragmentActivity, collection)
                            )
                        } else {
                            titleTextView.visibility = View.GONE
                            subTitleTextView.visibility = View.GONE
                        }

                        // The created-by prefix goes into titleTextView, and the collection title
                        // goes into createdByLabel.
                        titleTextView.text = title
                        createdByLabelTextView.text = collection.title
                        // The description reads prefix, creator name text, a space and the
                        // collection title, e.g. Created by X Reading list. When the collection
                        // has a description, the branch below replaces it with the same text plus
                        // a space and that description.
                        holder2.itemView.contentDescription = TextBuilders.builderOf(title)
                            .append(subTitleTextView.text).append(" ").append(collection.title).toString()

                        if (!TextUtils.isEmpty(collection.description)) {
                            descriptionTextView.visibility = View.VISIBLE
                            descriptionTextView.text = collection.description

                            holder2.itemView.contentDescription = TextBuilders.builderOf(title)
                                .append(subTitleTextView.text).append(" ").append(collection.title).append(" ").append(collection.description).toString()
                        } else {
                            descriptionTextView.visibility = View.GONE
                        }
                    } else {
                        // Here the document's own title and subtitle are used. The editors' string
                        // fills titleTextView, and the private icon is always hidden.
                        val title = document.title
                        val subTitle = document.subtitle

                        holder2.setLayout(4)
                        privateIconImageView.visibility = View.GONE

                        titleTextView.text = safeFragmentActivity.getString(R.string.handpicked_by_solvirel_editors)
                        createdByLabelTextView.text = title

                        if (!TextUtils.isEmpty(subTitle)) {
                            descriptionTextView.visibility = View.VISIBLE
                            descriptionTextView.text = subTitle
                        } else {
                            descriptionTextView.visibility = View.GONE
                        }
                    }
                }
            }
            8 -> {
                val itemContext = feed as DocumentContext
                val interestSectionHeaderHolder = holder as InterestSectionHeaderHolder
                // SectionHeaderBinder, built with 24 and false, binds title and subtitle first, so
                // the padding and margin changes below come after it.
                SectionHeaderBinder(24, interestSectionHeaderHolder, itemContext.document, false).bind()
                // Drop the start padding and use the shared horizontal margin instead
                val title = interestSectionHeaderHolder.title
                title.setPadding(0, title.paddingTop, title.paddingRight, title.paddingBottom)
                (title.layoutParams as ViewGroup.MarginLayoutParams).leftMargin = LogHelper.carouselSideMargin()
                val subtitle = interestSectionHeaderHolder.subtitle
                subtitle.setPadding(0, subtitle.paddingTop, subtitle.paddingRight, subtitle.paddingBottom)
                (subtitle.layoutParams as ViewGroup.MarginLayoutParams).leftMargin = LogHelper.carouselSideMargin()
            }
            // These layouts show only static content, so nothing is bound.
            9, 11, 18 -> {
            }
            10 -> {
                val itemContext = feed as DocumentContext
                val latestFollowingFilterHolder = holder as LatestFollowingFilterHolder

                // Incoming strings are matched to FollowFilter by key, and unknown ones are
                // dropped: ["a", "zzz"] with only "a" defined gives one filter. The !! throws when
                // auxData has no filters entry or holds null there.
                val filters = (itemContext.document?.auxData?.get("filters")!! as List<String>).mapNotNull {
                    FollowFilter.values().find { filter ->
                        it == filter.key
                    }
                }

                // Saved state is looked up in LatestFollowingFilterDefaults by the enum's name,
                // not by its key. The label comes from the filter's labelRes.
                val filtersWithState = filters.map {
                    val activeFilter = LatestFollowingFilterDefaults.items.firstOrNull { filter ->
                        filter.key == it.name
                    } as? Toggle

                    Toggle(it.name, latestFollowingFilterHolder.itemView.context.getString(it.labelRes), activeFilter?.checked ?: false, false, true)
                }

                // Safe cast: a notifier that is not a FilterListener gets no notification, and the
                // toolbar's listener is built with null. Only a change listener, built with 2, is
                // set; this row has no pill click listener.
                actionNotifier.let {
                    (it as? FilterListener)?.apply {
                        notifyFiltersLoaded(filtersWithState)
                    }
                }

                latestFollowingFilterHolder.options.run {
                    setOptions(filtersWithState)
                    setOnChangeListener(FilterChangeListener(actionNotifier as? FilterListener, 2))
                }
            }
            12 -> {
                val itemContext = feed as DocumentContext
                val docCountViewHolder = holder as DocCountViewHolder
                val module = itemContext.document
                val itemView = docCountViewHolder.itemView
                val docCount: Group = docCountViewHolder.docCount
                // The row's context must be a FragmentActivity, or this cast throws.
                val context = itemView.context as FragmentActivity
                // documents is asserted non-null, so a module without it throws. The copy is then
                // checked for emptiness below.
                val documents: Collection<Document> = module.documents!!.toList()
                // A missing doc_count gives 0, and eligibility requires the key. The plural form
                // is picked by the same number the title shows, so 1 selects the singular form.
                val docCountValue = module.getAuxDataAsInt("doc_count", 0)
                val resources: Resources = context.resources

                docCountViewHolder.title.text = resources.getQuantityString(R.plurals.titles, docCountValue, docCountValue)

                // The count group and tap target are shown only when there is at least one
                // document. The listener is built with 6, this handler and the document list.
                if (documents != null && !documents.isEmpty()) {
                    docCount.setVisible(true)
                    docCountViewHolder.throttledTapTarget.setOnClickListener(ClickActionListener(6, this, documents))
                } else {
                    docCount.hide()
                }
            }
            13 -> {
                val itemContext = feed as DocumentContext
                val libraryThrottledHolder = holder as LibraryThrottledHolder
                val module = itemContext.document

                // The title's click listener is built with 11, the module and this handler; no
                // text is set here.
                libraryThrottledHolder.title.setOnClickListener(ClickActionListener(11, module, this))
            }
            14 -> {
                feed as DocumentContext
                val holder2 = holder as NotebookFilterHolder
                // ALL is excluded, so the toolbar offers one toggle per remaining AnnotationFilter
                // value.
                val tabs = AnnotationFilter.values()
                    .filter { it != AnnotationFilter.ALL }
                val notebookFilterGroup = tabs.map {
                    // Labels are chosen by ordinal, so reordering AnnotationFilter changes which
                    // string each toggle shows. Ordinals outside 1 to 3 get the all-filter string.
                    val labelRes = when (it.ordinal) {
                        1 -> R.string.annotation_bookmarks_filter_string
                        2 -> R.string.annotation_highlights_filter_string
                        3 -> R.string.annotation_notes_filter_string
                        else -> R.string.annotation_all_filter_string
                    }
                    val label = fragment.getString(labelRes)
                    // The checked state comes from the Defaults.defaultValues entry whose key
                    // equals the enum name. A missing entry or a value that is not a Toggle leaves
                    // it unchecked.
                    Toggle(it.name, label, (Defaults.defaultValues.firstOrNull { default ->
                        default.key == it.name
                    } as? Toggle)?.checked ?: false, false, true)
                }
                actionNotifier.let {
                    (it as? FilterListener)?.apply {
                        notifyFiltersLoaded(notebookFilterGroup)
                    }
                }

                holder2.options.run {
                    setOptions(notebookFilterGroup)
                    // Change and pill listeners are built with 3 and 4, through the same safe cast
                    // as type 10.
                    setOnChangeListener(FilterChangeListener(actionNotifier as? FilterListener, 3))
                    setOnPillClickListener(FilterChangeListener(actionNotifier as? FilterListener, 4))
                }
            }
            15 -> {
                val itemContext = feed as DocumentContext

                val searchUnavailableHolder = holder as SearchUnavailableHolder
                // Uses the first document. Eligibility requires documents to be non-empty and the
                // first one to have at least one author.
                val document = itemContext.document.documents!!.first()
                // The string is filled with the document title and the first author's name.
                // Without a fragment context, authorText is null, and that null is what the title
                // receives.
                val authorText = fragment.context?.let { context ->
                    context.getString(R.string.document_restrictions_unavailable_search_with_author,
                        document.title,
                        document.authors?.first()?.name
                    )
                }

                searchUnavailableHolder.title.text = authorText
            }
            16 -> {
                val itemContext = feed as DocumentContext
                val viewAllViewHolder = holder as ViewAllViewHolder
                // The button is made visible with a view-all string filled with the document
                // title. Its click listener is built with 7, this handler and the document.
                itemContext.document?.let {
                    viewAllViewHolder.viewAllButton.apply {
                        setVisible(true)
                        text = fragment.getString(R.string.view_all_x, it.title)
                        setOnClickListener(DispatchingClickListener2(7, this@ModuleHandler, it))
                    }
                }
            }
            17 -> {
                val itemContext = feed as DocumentContext
                val searchOverviewHolder = holder as SearchOverviewHolder
                // Only the first content type is shown. first() throws on an empty list, which
                // type 17 eligibility rules out.
                val document = itemContext.document.contentTypes!!.first()
                document?.let { ct ->
                    val button: Button? = searchOverviewHolder.viewAllButton
                    searchOverviewHolder.title.text = ct.title
                    searchOverviewHolder.icon.contentDescription = ct.title
                    // The icon goes through setProperTypeImage, with books_24 as the default
                    // passed to DocumentUtils.contentTypeIcon.
                    setProperTypeImage(searchOverviewHolder.icon, DocumentUtils.contentTypeIcon(R.drawable.books_24, ct.name))
                    // viewAllButton may be null in the holder, so visibility and the listener
                    // built with 9 are set only when it exists.
                    button?.setVisible(true)
                    button?.setOnClickListener(DispatchingClickListener2(9, this, ct))
                }
            }
            19 -> {
                val itemContext = feed as DocumentContext
                val searchNoResultOverviewHolder = holder as SearchNoResultHolder
                itemContext.document?.let {
                    // The search_query aux value is formatted into the title string; type 19
                    // eligibility requires that key.
                    searchNoResultOverviewHolder.title.text = searchNoResultOverviewHolder.title.context.getString(
                        R.string.search_no_result_overview_title,
                        it.getAuxDataAsString("search_query")
                    )
                }
            }
            20 -> {
                val itemContext = feed as DocumentContext
                val topChartsDocumentHolder = holder as TopChartsDocumentHolder
                // Each top charts row shows its module's first document, which eligibility
                // requires to exist.
                val document = itemContext.document.documents!!.first()
                // Both TopChartsDocumentClickListener instances below carry this page view UUID
                // and the document's analyticsId.
                val pageViewUUID: UUID = (itemContext.context!!.binder as PageViewProvider).pageViewUUID
                val analyticsId = document.analyticsId
                val rank = topChartsDocumentHolder.rank
                val description = topChartsDocumentHolder.description
                val ratingContainer = topChartsDocumentHolder.ratingContainer
                val thumbnail: OldThumbnailView = topChartsDocumentHolder.thumbnail
                val title = topChartsDocumentHolder.title

                // The rank is the index passed to bindViewHolder followed by a dot, so index 3
                // shows 3.
                rank.text = StringBuilder().append(index).append(".")
                // Reserve room for a three-digit rank so the titles line up
                rank.width = rank.paint.measureText("100.").toInt()
                title.text = document.title
                topChartsDocumentHolder.author.text = document.firstAuthorOrPublisherName
                thumbnail.setDocument(document)
                // A long press on the thumbnail uses ThumbnailLongClickListener(1). A tap on the
                // thumbnail passes 0 and a tap on the whole row passes 1 to
                // TopChartsDocumentClickListener.
                thumbnail.setOnLongClickListener(ThumbnailLongClickListener(1, thumbnail))
                thumbnail.setOnClickListener(TopChartsDocumentClickListener(pageViewUUID, analyticsId, this, document, 0))
                // Style 3 is used for square-thumbnail formats and 1 otherwise; the title line
                // limit further down reads this style back.
                thumbnail.setThumbnailStyle(if (DocumentFormats.hasSquareThumbnail(document)) 3 else 1)
                topChartsDocumentHolder.itemView.setOnClickListener(TopChartsDocumentClickListener(pageViewUUID, analyticsId, this, document, 1))
                topChartsDocumentHolder.saveButton.setDocument(document, ReferrerSource.top_charts_document)

                val rating = document.rating
                // Ratings show only when an average above zero exists; otherwise the whole
                // container is hidden.
                if (rating != null && rating.averageRating > 0.0f) {
                    ratingContainer.visibility = View.VISIBLE
                    topChartsDocumentHolder.ratingBar.rating = rating.averageRating
                    // The count is formatted by DocumentUtils and set with 1 and a
                    // TruncationListener built with 11 and the holder.
                    topChartsDocumentHolder.ratingCount.setTextAndMeasureIfTruncated(
                        DocumentUtils.formatRatingCount(fragment.resources, rating.ratingsCount), 1,
                        TruncationListener(11, topChartsDocumentHolder))
                    // The plural form follows ratingsCount, and both the average and the count
                    // fill the string.
                    ratingContainer.contentDescription = fragment.resources.getQuantityString(
                        R.plurals.rating_container_content_description,
                        rating.ratingsCount, rating.averageRating, rating.ratingsCount)
                } else {
                    ratingContainer.visibility = View.GONE
                }

                if (DesignFlags.isRedesignEnabled()) {
                    val blurbDescription = document.editorialBlurb?.description
                    // The editorial blurb wins when its description is non-empty; otherwise the
                    // full description is shown. Eligibility ensures at least one of the two is
                    // non-empty.
                    val text = if (blurbDescription != null && blurbDescription.length != 0)
                        document.editorialBlurb!!.description else document.fullDescription
                    description.visibility = View.VISIBLE
                    description.text = text
                    // Square thumbnails, style 3, limit the title to 1 line; other styles allow 2.
                    title.maxLines = if (thumbnail.thumbnailStyle == 3) 1 else 2
                    // Description lines drop from 4 to 3 when the title text is wider than the
                    // title view. Example: a title measuring 520 px in a 400 px view gives 3.
                    description.maxLines = if (title.paint.measureText(document.title) > title.width) 3 else 4
                } else {
                    description.visibility = View.GONE
                }

                val catalogLabel: CatalogLabel = topChartsDocumentHolder.catalogLabel
                // The label type is resolved from the catalog tier and the unlocked and canonical
                // flags. A null result passes null to setLabel.
                val tierLabel = CatalogLabels.resolve(document.catalogTier, document.isUnlocked, document.isCanonical)
                catalogLabel.setLabel(tierLabel?.labelType)
                val restrictionsView: DocumentRestrictionsView = topChartsDocumentHolder.restrictions
                // Restrictions are bound for the TOP_CHARTS context with false.
                DocumentRestrictionsBinder(restrictionsView, RestrictionsContext.TOP_CHARTS).bind(document, false)
            }
            else -> {
                val context = feed as DocumentContext
                val holder2 = holder as TopChartsFilterHolder

                val document = context.document
                // Saved top charts selections per group. Each may be null, which leaves every
                // toggle in that group unchecked.
                val formatFilters = TopChartsFilterDefaults.formats()
                val interestsFilters = TopChartsFilterDefaults.interests()
                val catalogFilters = TopChartsFilterDefaults.catalog()

                // A group exists only when its source list is non-null and non-empty. Catalog and
                // format groups lay out vertically, interests horizontally.
                val catalogFilterGroup: OrientedFilterGroup? = document.catalogTiers?.takeIf { it.isNotEmpty() }?.let {
                    OrientedFilterGroup("catalog", fragment.getString(R.string.catalog), it.map {
                        Toggle(it.name, it.title, catalogFilters?.items?.firstOrNull { toggle ->
                            toggle.id == it.name
                        }?.checked ?: false, false, true)
                    }, FilterLayout.VERTICAL)
                }

                val formatFilterGroup: OrientedFilterGroup? = document.contentTypes?.takeIf { it.isNotEmpty() }?.let {
                    OrientedFilterGroup("formats", fragment.getString(R.string.formats), it.map {
                        // Format names and titles are asserted non-null.
                        Toggle(it.name!!, it.title!!, formatFilters?.items?.firstOrNull { toggle ->
                            toggle.id == it.name
                        }?.checked ?: false, false, true)
                    }, FilterLayout.VERTICAL)
                }

                val interestsFilterGroup: OrientedFilterGroup? = document.interests?.takeIf { it.isNotEmpty() }?.let {
                    OrientedFilterGroup("interests", fragment.getString(R.string.categories), it.map {
                        // Interest toggles use the numeric id as text for their id, and saved
                        // state is matched on that same text.
                        Toggle(it.id.toString(), it.title!!, interestsFilters?.items?.firstOrNull { toggle ->
                            toggle.id == it.id.toString()
                        }?.checked ?: false, false, true)
                    }, FilterLayout.HORIZONTAL)
                }

                // Null groups are dropped, keeping the order catalog, formats, interests. Example:
                // no catalog tiers, two content types and three interests give two groups: formats
                // with two toggles, then interests with three.
                val filterGroups = arrayOf(catalogFilterGroup, formatFilterGroup, interestsFilterGroup).filterNotNull()

                actionNotifier.let {
                    (it as? FilterListener)?.apply {
                        notifyFiltersLoaded(filterGroups)
                    }
                }

                // Change and pill listeners are built with 5 and 6.
                holder2.options.run {
                    setOptions(filterGroups)
                    setOnChangeListener(FilterChangeListener(actionNotifier as? FilterListener, 5))
                    setOnPillClickListener(FilterChangeListener(actionNotifier as? FilterListener, 6))
                }
            }
        }
    }

    /**
     * Types 4, 9 and 14 inflate their own view, always with attachToRoot false. All other types
     * use ItemDelegate's inflateView.
     */
    override fun inflateView(container: ViewGroup): View? {
        when (moduleType) {
            4 -> {
                return ModuleFollowMagazinesFilterBinding.inflate(LayoutInflater.from(container.context), container, false).root
            }
            9 -> {
                return LayoutInflater.from(container.context).inflate(R.layout.latest_following_empty_state, container, false)
            }
            14 -> {
                // The inflated root is cast to OptionsToolbar. If the result is null,
                // ViewBindings.missingView is called with rootView and null is returned.
                val notebookFilterView = LayoutInflater.from(container.context).inflate(R.layout.notebook_filter_module, container, false) as OptionsToolbar?
                val rootView = notebookFilterView ?: run {
                    ViewBindings.missingView("rootView")
                    null
                }
                return rootView
            }
            else -> return super.inflateView(container)
        }
    }

    /**
     * Filters out modules whose data the matching bind case would need. Types 1, 4, 12, 16, 17 and
     * 19 assert getDocuments() or getAuxData() non-null with !!, so those checks throw instead of
     * returning false when the value is absent.
     */
    override fun isModuleEligible(module: DiscoverModule): Boolean {
        return when (moduleType) {
            0 -> module.getInterests() != null && !module.getInterests()!!.isEmpty()
            1 -> module.getDocuments()!!.size > 0
            2 -> module.getTitle() != null && !module.getTitle()!!.isBlank() && module.getAuxDataAsString("uri") != null && !module.getAuxDataAsString("uri")!!.isBlank()
            3 -> true
            4 -> module.getAuxData()!!.containsKey("magazine_category")
            5 -> module.getTitle() != null && !module.getTitle()!!.isEmpty() && module.getCollections() != null && module.getCollections()!!.size > 0
            6 -> module.getTitle() != null && !module.getTitle()!!.isBlank()
            // && binds tighter than ||, so the module is eligible when it has exactly one
            // collection, or else a non-blank title.
            7 -> module.getCollections() != null && module.getCollections()!!.size == 1 || module.getTitle() != null && !module.getTitle()!!.isBlank()
            8 -> !TextUtils.isEmpty(module.getTitle())
            9, 11, 14 -> true
            12 -> module.getAuxData()!!.containsKey("doc_count")
            13 -> module.getDocuments() != null && !module.getDocuments()!!.isEmpty()
            // Guards the first() call in bind case 15: at least one document, and the first one
            // needs an author list that is non-null and non-empty.
            15 -> module.getDocuments() != null && !module.getDocuments()!!.isEmpty() && module.getDocuments()!!.first().authors != null && !module.getDocuments()!!.first().authors!!.isEmpty()
            16 -> {
                module.getTitle() != null && module.getAuxData()!!["content_type"] != null
            }
            17 -> {
                module.getContentTypes() != null && !module.getContentTypes()!!.isEmpty() &&
                        module.getAuxData()!!.containsKey("header_type") &&
                        module.getAuxDataAsString("header_type") != "suggestions"
            }
            // Eligible only when the module has no documents list at all; an empty list does not
            // qualify.
            18 -> module.getDocuments() == null
            19 -> {
                module.getAuxData()!!.containsKey("search_query")
            }
            20 -> {
                val document = module.getDocuments()?.firstOrNull()

                // Checks the fields bind case 20 reads: a non-empty title, and either description
                // source non-empty.
                document?.title?.isNotEmpty() == true
                        && (document.editorialBlurb?.description?.isNotEmpty() == true
                        || document.fullDescription?.isNotEmpty() == true)
            }
            else -> true
        }
    }

    /**
     * Only type 20 logs impressions, and only when the item yields an impressionId. The page view
     * comes from the context binder, as in binding.
     */
    override fun trackImpression(feed: FeedItem) {
        when (moduleType) {
            20 -> {
                val document = feed as DocumentContext

                document.impressionId()?.let { id ->
                    val pageView = (document.context!!.binder as PageViewProvider).pageViewUUID
                    AnalyticsLogger.trackModuleImpression(pageView, id)
                }
            }
            else -> {
            }
        }
    }

    /**
     * Only type 0 reorders interests: sortItems runs with ValueConsumer2(21), and its result
     * replaces the module's interests as an array.
     */
    override fun sortInterests(module: DiscoverModule) {
        when (moduleType) {
            0 -> module.setInterests(sortItems(module, module.getInterests(), ValueConsumer2(21)).toTypedArray<Interest>())
            else -> {
            }
        }
    }

    /**
     * The isAdded check guards requireActivity(), which throws when the fragment is not attached.
     * The menu opens for the document with referrer top_charts_document and showOptions false.
     */
    fun openDocumentMenu(document: Document) {
        if (fragment.isAdded) {
            val builder = DocumentMenuBuilder.from(fragment.requireActivity())
            builder.setDocument(document)
            builder.title = document.title
            builder.referrer = "top_charts_document"
            builder.showOptions = false
            builder.show()
        }
    }

    /**
     * Resolves a referrer, logs the tap, then opens the document menu for the chosen edition item.
     */
    fun openCrossSellEdition(item: Document, feed: DocumentContext) {
        val crossSellContainer = feed.document
        val context = feed.context
        var referrer: ModuleReferrer? = null
        // The assignment inside also() copies context.referrer into referrer while testing it, so
        // a non-null context referrer is used as is. With no context or a null referrer, the aux
        // client_module_referrer name is looked up among ModuleReferrer values, falling back to
        // client_generated.
        if (context == null || (context.referrer as ModuleReferrer?).also { referrer = it } == null) {
            val referrerName = crossSellContainer.getAuxDataAsString("client_module_referrer")
            referrer = ModuleReferrer.values().firstOrNull { it.name == referrerName }
            if (referrer == null) {
                referrer = ModuleReferrer.client_generated
            }
        }

        // The logging name combines that referrer with the container's type. It is also handed to
        // the menu builder below.
        val loggingReferrer = EventParams.referrerName(referrer, crossSellContainer.type)
        // With a context, the tap is tracked as a module click, and moduleAnalyticsId must be a
        // String for the cast. Without a context, a named event goes through Analytics.track
        // instead.
        if (context != null) {
            val pageView = (context.binder as PageViewProvider).pageViewUUID
            AnalyticsLogger.trackModuleClick(pageView, context.moduleAnalyticsId as String)
        } else {
            // When the container has no client_module_document_id, an error is logged and d
            // becomes Unit. The event still fires, with Unit's toString text as doc_id.
            var d: Any? = crossSellContainer.getAuxDataAsString("client_module_document_id")
            if (d == null) {
                LogHelper.error("CrossSellEditionsModuleHandler", "no document id")
                d = Unit
            }
            Analytics.track("BOOK_PAGE_SUMMARY_EDITION_LINKED_TAPPED", AnalyticsParamMaps.paramsOf("referrer", loggingReferrer, "doc_id", d.toString(), "destination_doc_id", item.serverId.toString()))
        }

        val fragActivity = fragment
        // Same attachment guard as openDocumentMenu. Title and showOptions are left unset on the
        // builder here.
        if (fragActivity.isAdded) {
            val builder = DocumentMenuBuilder.from(fragActivity.requireActivity())
            builder.setDocument(item)
            builder.referrer = loggingReferrer
            builder.show()
        }
    }

    /**
     * Type 8 reports a fixed name; every other type uses the inherited toString.
     */
    override fun toString(): String {
        when (moduleType) {
            8 -> return "InterestSectionHeaderModuleHandler"
            else -> return super.toString()
        }
    }
}
