/*
 * Displays one document as a carousel card: title, subtitle, metadata, an optional thumbnail and
 * an optional save icon. The constructor inflates the layout and builds the binding only when all
 * six required views are found; otherwise it logs the first missing one. setArticle rebinds every
 * part on each call, so one instance can be reused for a different document, and then rebuilds the
 * accessibility description and custom actions.
 */
package com.solvirel.app.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat

import com.solvirel.api.models.Document
import com.solvirel.app.SolvirelApp
import com.solvirel.app.reader0.docs.R
import com.solvirel.app.ui.article_list_item.ArticleMetadataView

import component.TextView

import unnamed.AccessibilityActionHandler
import unnamed.ArticleTextBinder
import com.solvirel.app.reader0.docs.databinding.CarouselArticleBinding
import unnamed.DocumentUtils
import unnamed.Experiments
import unnamed.ItemSource
import unnamed.OnLongClickAction
import android.util.Size as ThumbnailSize
import unnamed.UserManager
import unnamed.ThumbnailSize as VariantConfiguration
import unnamed.ViewFinder
import unnamed.ViewUtils
import unnamed.LogHelper

class CarouselArticle : ConstraintLayout {

    /**
     * Assigned only when every required view was found, so setArticle and setThumbnailSize need a
     * successful construction.
     */
    lateinit var binding: CarouselArticleBinding

    /**
     * Holds the IDs of custom accessibility actions added by the last bind, so the next bind can
     * remove exactly those before adding new ones.
     */
    val accessibilityActionIds = mutableSetOf<Int>()

    /**
     * The shorter constructors delegate to the three-argument one with DEFAULT_VALUE as the style
     * attribute, so inflation and lookup happen once whichever is used.
     */
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, DEFAULT_VALUE)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
            context,
            attrs,
            defStyleAttr
    ) {
        LayoutInflater.from(context).inflate(R.layout.carousel_article, this)
        // Tracks the first required view that could not be found
        var missingId = R.id.articleContainer
        // Each nested lookup runs only after the previous one succeeded, advancing missingId, so
        // the log names the first view not found.
        if ((ViewFinder.findChildViewById(R.id.articleContainer, this) as LinearLayout?) != null) {
            missingId = R.id.articleMetadataView
            val articleMetadataView =
                    ViewFinder.findChildViewById(R.id.articleMetadataView, this) as ArticleMetadataView?
            if (articleMetadataView != null) {
                missingId = R.id.articleThumbnail
                val articleThumbnail =
                        ViewFinder.findChildViewById(R.id.articleThumbnail, this) as OldThumbnailView?
                if (articleThumbnail != null) {
                    missingId = R.id.carouselArticleSubtitle
                    val carouselArticleSubtitle =
                            ViewFinder.findChildViewById(R.id.carouselArticleSubtitle, this) as TextView?
                    if (carouselArticleSubtitle != null) {
                        missingId = R.id.carouselArticleTitle
                        val carouselArticleTitle =
                                ViewFinder.findChildViewById(R.id.carouselArticleTitle, this) as TextView?
                        if (carouselArticleTitle != null) {
                            missingId = R.id.saveForLaterIv
                            val saveForLaterIv =
                                    ViewFinder.findChildViewById(R.id.saveForLaterIv, this) as SaveIcon?
                            if (saveForLaterIv != null) {
                                binding = CarouselArticleBinding(
                                        this,
                                        articleMetadataView,
                                        articleThumbnail,
                                        carouselArticleSubtitle,
                                        carouselArticleTitle,
                                        saveForLaterIv
                                )
                                // Return skips the error log below; every path that falls through
                                // has at least one missing view.
                                return
                            }
                        }
                    }
                }
            }
        }
        LogHelper.error("Missing required view with ID: " + resources.getResourceName(missingId))
    }

    fun setArticle(
        document: Document,
        variantConfiguration: VariantConfiguration,
        analyticsSource: ItemSource?,
        shouldShowBookmark: Boolean
    ) {
        // The save icon and thumbnail start hidden on every bind so that state from a previously
        // shown document does not remain.
        with(binding) {
            saveForLaterIv.visibility = View.GONE
            articleThumbnail.visibility = View.GONE
            // Remove any existing accessibility action
            accessibilityActionIds.forEach { actionId ->
                ViewCompat.removeAccessibilityAction(this@CarouselArticle, actionId)
                // (removeAccessibilityAction also notifies the accessibility state change)
            }
            // Clearing after removal keeps the set matching the actions currently attached to this
            // view.
            accessibilityActionIds.clear()

            articleMetadataView.setDocument(document)
            articleMetadataView.setInterestVisibility(false)

            carouselArticleTitle.text = document.title
            ViewUtils.setVisible(carouselArticleTitle, true)
            // Picks the line budget by image presence. A document with a regular or square image
            // shows the thumbnail and uses maxLinesWithImage; otherwise the thumbnail stays hidden
            // and maxLinesWithoutImage applies.
            val maxLines = when {
                document.hasRegularImage() || document.hasSquareImage() -> {
                    ViewUtils.setVisible(articleThumbnail, true)
                    articleThumbnail.setDocument(document)
                    articleThumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP)
                    // The long-click listener is set only in the image branch.
                    setOnLongClickListener(OnLongClickAction(1, articleThumbnail))
                    variantConfiguration.maxLinesWithImage
                }
                else -> {
                    articleThumbnail.visibility = View.GONE
                    variantConfiguration.maxLinesWithoutImage
                }
            }

            // The bookmark is bound only when requested and a source is given. Title and subtitle
            // get the same right padding in that case and zero otherwise, so padding from a
            // previous bind does not carry over.
            if (shouldShowBookmark && analyticsSource != null) {
                binding.saveForLaterIv.setDocument(document, analyticsSource)
                val endPadding =
                        context.resources.getDimensionPixelOffset(R.dimen.spacing_normal)
                carouselArticleTitle.setPadding(0, 0, endPadding, 0)
                carouselArticleSubtitle.setPadding(0, 0, endPadding, 0)
            } else {
                binding.saveForLaterIv.visibility = View.GONE
                carouselArticleTitle.setPadding(0, 0, 0, 0)
                carouselArticleSubtitle.setPadding(0, 0, 0, 0)
            }

            // A null short description becomes an empty string, so the binder always receives
            // text.
            val shortDescription = document.shortDescription ?: ""
            ArticleTextBinder.bind(
                    carouselArticleTitle,
                    carouselArticleSubtitle,
                    shortDescription,
                    maxLines,
                    this@CarouselArticle
            )
        }

        // Runs after the visual bind, so the description and actions reflect the document just
        // set.
        setupAccessibility(document)
    }

    /**
     * Builds the spoken description from title, author or publisher, and reading time, then
     * optionally adds two custom actions.
     */
    private fun setupAccessibility(document: Document) {
        val resources = SolvirelApp.instance.resources
        // Reading time in minutes; at 60 or more it is reported in whole hours.
        val temporalDistance =
                DocumentUtils.getReadingTimeMinutes(document, UserManager.instance.accountInfo)

        // Integer division drops the remainder: 135 minutes gives hours = 2, which selects the
        // plural form and is also the last format argument. Below 60, for example 45, the minutes
        // string is used with 45. Uploaded and issue documents each get their own wording.
        val formattedContentDescription = if (temporalDistance >= 60) {
            val hours = temporalDistance / 60
            resources.getQuantityString(
                    when {
                        document.isUgc -> R.plurals.accessibility_document_by_uploader_reading_time_hours
                        document.isIssue -> R.plurals.accessibility_issue_of_magazine_reading_time_hours
                        else -> R.plurals.accessibility_title_by_author_reading_time_hours
                    },
                    hours,
                    document.title,
                    document.firstAuthorOrPublisherName,
                    hours
            )
        } else {
            resources.getQuantityString(
                    when {
                        document.isUgc -> R.plurals.accessibility_document_by_uploader_reading_time_minutes
                        document.isIssue -> R.plurals.accessibility_issue_of_magazine_reading_time_minutes
                        else -> R.plurals.accessibility_title_by_author_reading_time_minutes
                    },
                    temporalDistance,
                    document.title,
                    document.firstAuthorOrPublisherName,
                    temporalDistance
            )
        }
        // Set on the whole card, so accessibility services read the card as one item.
        contentDescription = formattedContentDescription

        // The experiment is checked on each bind, so actions appear only while it is enabled.
        if (Experiments.android_carousel_accessibility_actions.isEnabled()) {
            val openArticleActionId = ViewCompat.addAccessibilityAction(
                    this,
                    context.getString(
                            R.string.open_article_accessibility_action,
                            document.title
                    ),
                    AccessibilityActionHandler(this, 0)
            )
            // Stored so that the next setArticle removes it.
            accessibilityActionIds.add(openArticleActionId)

            // The label follows the library state at bind time; it updates only when setArticle
            // runs again.
            val addOrRemoveArticleActionStringId =
                if (document.isInLibrary) R.string.remove_from_saved_content_description
                else R.string.add_to_saved_content_description
            val addOrRemoveArticleActionId =
                ViewCompat.addAccessibilityAction(
                    this,
                    context.getString(
                        addOrRemoveArticleActionStringId,
                        document.title
                    ),
                    AccessibilityActionHandler(this, 1)
                )
            accessibilityActionIds.add(addOrRemoveArticleActionId)
        }
    }

    /**
     * Applies the given width and height to the thumbnail view through the binding.
     */
    fun setThumbnailSize(size: ThumbnailSize) {
        binding.articleThumbnail.setThumbnailSize(size.width, size.height)
    }

    companion object {
        /**
         * Passed as defStyleAttr by the delegating constructors.
         */
        const val DEFAULT_VALUE = 0
    }
}
