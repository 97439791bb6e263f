/*
 * Shows one saved article as a card. The init block inflates the layout and builds its view
 * binding by hand, and setArticle fills that binding from a Document each time the card is bound
 * or rebound. setArticle first drops the accessibility action ids recorded by the previous bind.
 * It then writes the publisher, text, footer and thumbnail state, and last re-adds accessibility
 * actions and the header model. Click and long-click listeners are kept in properties and an
 * override that forward to the thumbnail and save icon, and thumbnail images arrive separately
 * through setThumbnailModel.
 */
package com.solvirel.app.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import com.solvirel.api.models.Document
import com.solvirel.api.models.legacy.UserLegacy
import com.solvirel.app.build.BuildConfig
import com.solvirel.app.reader0.docs.R
import com.solvirel.presentation.modules.document_list_item.DocumentHeader
import com.solvirel.presentation.thumbnail.ThumbnailView
import component.TextView
import unnamed.ArticleAccessibilityAction
import com.solvirel.app.reader0.docs.databinding.SavedCarouselArticleItemBinding
import unnamed.Brand
import unnamed.CatalogTier
import unnamed.DocumentUtils
import unnamed.FeatureFlags
import unnamed.ContentSource
import unnamed.ImageCropMode
import unnamed.UrlImageLoader
import unnamed.Navigator
import com.solvirel.app.reader0.docs.databinding.SavedItemFooterBinding
import unnamed.Status
import unnamed.ThumbnailLongClickListener
import unnamed.ThumbnailModel
import unnamed.TierMapper
import unnamed.ViewFinder

class SavedItemArticle @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned once in init, and every getter and setter below reads it, so none of them may run
     * before construction finishes.
     */
    var binding: SavedCarouselArticleItemBinding

    /**
     * Holds the ids returned by ViewCompat.addAccessibilityAction during the last bind; setArticle
     * empties it before adding new ones so actions do not pile up across rebinds.
     */
    private val accessibilityActionIds = mutableSetOf<Int>()

    var onThumbnailLongClickListener: ThumbnailLongClickListener? = null
        set(value) {
            field = value
            // Long-presses are caught only on the thumbnail, not on the whole card; a null value
            // is passed through as it is.
            binding.thumbnail.setOnLongClickListener(value)
        }
    /**
     * The footer's save icon acts as the unsave button; the cast throws if the layout's saveIcon
     * is not a SaveIcon.
     */
    var onUnsaveClickListener: View.OnClickListener? = null
        set(value) {
            field = value
            (binding.footer.saveIcon as SaveIcon).setOnClickListener(value)
        }

    val header: DocumentHeader
        get() = binding.header

    val publisherName: android.widget.TextView
        get() = binding.publisherName

    val subtitle: android.widget.TextView
        get() = binding.subtitle

    val title: android.widget.TextView
        get() = binding.title

    init {
        // Inflated with attachToRoot false and added on the next line, so view is the layout's own
        // root rather than this card, and the binding constructor below needs that root as a
        // ConstraintLayout.
        val view = LayoutInflater.from(context).inflate(R.layout.saved_carousel_article_item, this, false)
        addView(view)
        // id always holds the child currently being looked up, so when a lookup returns null the
        // exception below names that child; for example, a missing savedArticleSubtitle reports
        // that id.
        var id = R.id.header
        val boundViews = run bind@{
            val header = ViewFinder.findChildViewById(R.id.header, view) as DocumentHeader? ?: return@bind null
            id = R.id.savedArticlePublisherIcon
            val publisherIcon =
                ViewFinder.findChildViewById(R.id.savedArticlePublisherIcon, view) as ImageView? ?: return@bind null
            id = R.id.savedArticlePublisherName
            val publisherName =
                ViewFinder.findChildViewById(R.id.savedArticlePublisherName, view) as TextView? ?: return@bind null
            id = R.id.savedArticleSubtitle
            val subtitle =
                ViewFinder.findChildViewById(R.id.savedArticleSubtitle, view) as TextView? ?: return@bind null
            id = R.id.savedArticleThumbnail
            val thumbnail =
                ViewFinder.findChildViewById(R.id.savedArticleThumbnail, view) as ThumbnailView? ?: return@bind null
            id = R.id.savedArticleTitle
            val title = ViewFinder.findChildViewById(R.id.savedArticleTitle, view) as TextView? ?: return@bind null
            id = R.id.savedCarouselArticleFooter
            // The footer is only checked for presence here; SavedItemFooterBinding.bind resolves
            // its inner views.
            val footer = ViewFinder.findChildViewById(R.id.savedCarouselArticleFooter, view) ?: return@bind null
            SavedCarouselArticleItemBinding(
                view as ConstraintLayout,
                header,
                publisherIcon,
                publisherName,
                subtitle,
                thumbnail,
                title,
                SavedItemFooterBinding.bind(footer)
            )
        }
        // Fails like a generated view binding when a required child view is missing
        binding = boundViews
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        super.setOnClickListener(listener)
        // The card listener is also forwarded to the thumbnail, which receives itself as the
        // clicked view; with a null listener a thumbnail click does nothing.
        binding.thumbnail.setOnClickListener { listener?.onClick(it) }
    }

    fun setArticle(article: Document) {
        // Each id recorded by the previous setupAccessibility is handed back to ViewCompat, and
        // the set is then cleared so this bind starts from an empty record.
        accessibilityActionIds.run {
            forEach {
                ViewCompat.p(it, this@SavedItemArticle)
                ViewCompat.l(View.ACCESSIBILITY_LIVE_REGION_NONE, this@SavedItemArticle)
            }
            clear()
        }
        // Hidden on every bind; setupHeader at the end supplies a fresh header model.
        binding.header.setVisibility(GONE)

        // Without a publisher, the icon, its click target and the name are cleared.
        article.publisher?.let {
            setUpPublisherIcon(it)
            binding.publisherName.text = it.nameOrUsername
        } ?: run {
            binding.publisherIcon.setImageDrawable(null)
            binding.publisherIcon.contentDescription = null
            binding.publisherIcon.setOnClickListener(null)
            binding.publisherIcon.isClickable = false
            binding.publisherName.text = null
        }

        binding.title.text = article.title
        binding.subtitle.text = article.shortDescription
        (binding.footer.footerText as TextView).text = DocumentUtils.getArticleFooterText(resources, article)

        // Either image kind counts. With an image the subtitle gets the with-image line limit;
        // without one the thumbnail is GONE and the no-image limit applies.
        if (article.hasRegularImage() || article.hasSquareImage()) {
            binding.thumbnail.visibility = VISIBLE
            binding.thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP)
            binding.subtitle.maxLines = resources.getInteger(R.integer.saved_item_article_max_lines)
        } else {
            binding.thumbnail.visibility = GONE
            binding.subtitle.maxLines = resources.getInteger(R.integer.saved_item_article_no_image_max_lines)
        }

        // Runs after the clearing above, so the card holds at most the two actions added in this
        // bind.
        setupAccessibility(article)
        setupHeader(article)
    }

    fun setThumbnailModel(model: ThumbnailModel?) {
        binding.thumbnail.setModel(model)
    }

    private fun setUpPublisherIcon(publisher: UserLegacy) {
        binding.publisherIcon.contentDescription = publisher.name
        // The same pixel size is used for width and height, so the URL requests a square cropped
        // image.
        val photoSize = resources.getDimensionPixelSize(R.dimen.article_metadata_publisher_icon_height)
        val photoHashId = publisher.serverId
        val imageServerTypeName = publisher.imageServerTypeName
        val photoUrl = ContentSource.buildImageUrl(photoHashId, photoSize, photoSize, ImageCropMode.CROPPED, imageServerTypeName)
        // The loaded drawable is set in the trailing callback; the empty lambda passed before it
        // does nothing.
        UrlImageLoader.load(binding.publisherIcon, photoUrl, null, { }) {
            binding.publisherIcon.setImageDrawable(it)
        }
        // A new Navigator is created on each click to open this publisher's uploader profile.
        binding.publisherIcon.setOnClickListener {
            Navigator().toUploaderProfile(context, publisher, null)
        }
    }

    private fun setupAccessibility(article: Document) {
        // With the flag off no actions are added, so accessibilityActionIds stays empty and the
        // next clear has nothing to remove.
        if (FeatureFlags.android_carousel_accessibility_actions.isEnabled()) {
            ViewCompat.addAccessibilityAction(
                this,
                context.getString(R.string.open_article_accessibility_action, article.title),
                ArticleAccessibilityAction(this, OPEN_ACTION_ID)
            ).also { accessibilityActionIds.add(it) }
            ViewCompat.addAccessibilityAction(
                this,
                context.getString(R.string.remove_from_saved_content_description, article.title),
                ArticleAccessibilityAction(this, UNSAVE_ACTION_ID)
            ).also { accessibilityActionIds.add(it) }

        }
    }

    private fun setupHeader(document: Document) {
        // The brand is derived from the build flavor and, together with the document's tier,
        // unlocked and canonical state, builds the status model for the header.
        val flavor = Brand.fromFlavor(BuildConfig.getBrandFlavor().value)
        binding.header.setHeaderModel(
            Status.create(
                TierMapper.brandFor(document, flavor),
                CatalogTier.fromValue(document.catalogTier),
                document.isUnlocked,
                document.isCanonical,
                DocumentUtils.getHeaderLabel(document, false)
            )
        )
    }

    private companion object {
        /**
         * Passed to ArticleAccessibilityAction to tell the open action (0) from the unsave action
         * (1).
         */
        const val OPEN_ACTION_ID = 0
        const val UNSAVE_ACTION_ID = 1
    }
}
