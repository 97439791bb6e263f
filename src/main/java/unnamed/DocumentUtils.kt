package unnamed

import com.solvirel.api.models.Document
import com.solvirel.app.SolvirelApp
import com.solvirel.app.reader0.docs.R

/** Labels and lookups around documents and their contributors. */
object DocumentUtils {
    /** The title shown for [document]; a document without one shows an empty title. */
    @JvmStatic
    fun getDisplayTitle(document: Document): String = document.title ?: ""

    /** Whether the signed-in user uploaded the document (their own document shows no rating or reviews rows). */
    @JvmStatic
    fun isOwnedBy(document: com.solvirel.api.models.Document, accountInfo: com.solvirel.api.models.UserAccountInfo?): Boolean {
        if (accountInfo == null) return false
        val uploader = document.uploader ?: return false
        return uploader.serverId > 0 && uploader.serverId == UserManager.getCurrentUserId()
    }
    /**
     * The label of a contribution type ("author", "narrator", ...) as shown under a contributor;
     * a type without a label of its own shows as written, first letter capitalised.
     */
    @JvmStatic
    fun getLabel(contributionType: String?): String {
        val res = when (contributionType?.lowercase()) {
            "author" -> R.string.author
            "narrator" -> R.string.narrator
            "editor" -> R.string.contribution_editor
            "translator" -> R.string.contribution_translator
            "illustrator" -> R.string.contribution_illustrator
            "publisher" -> R.string.contribution_publisher
            else -> 0
        }
        if (res != 0) return SolvirelApp.instance.getString(res)
        return contributionType.orEmpty().replaceFirstChar { it.titlecase() }
    }

    /**
     * Where the user stands with the document, as a MatchTypeUtils value: 1 unavailable, 2 only
     * a sample, 3 available until an expiry date, 4 available soon (its catalog tier changes
     * later), 5 available.
     */
    @JvmStatic
    fun getAvailabilityStatus(document: Document): Int {
        val restrictions = document.restrictions
        return when {
            document.isAvailable -> if (restrictions?.userExpirationDate != null) 3 else 5
            restrictions != null && restrictions.isPreview -> 2
            restrictions != null && restrictions.catalogTierTransitionDateSeconds * 1000L > System.currentTimeMillis() -> 4
            else -> 1
        }
    }

    /** The library row's document (see model.Document2); null for no row. */
    @JvmStatic
    fun toDocument(book: model.Document2?): Document? = book?.document

    /** Whether the user reads the document as one of the titles unlocked for them (not through full access). */
    @JvmStatic
    fun isAvailableTitle(accountInfo: com.solvirel.api.models.UserAccountInfo?, document: Document): Boolean =
        accountInfo != null && document.isUnlocked && document.restrictions?.fullAccess == false

    /** Minutes to read the document at 250 words a minute; at least 1. */
    @JvmStatic
    fun getReadingTimeMinutes(document: Document, accountInfo: Any?): Int =
        (document.wordCount / WORDS_PER_MINUTE).coerceAtLeast(1)

    /** The small badge of the document's type (book, audiobook, sheet music); 0 for none. */
    @JvmStatic
    fun getDocTypeBadgeRes(document: Document?): Int = when {
        document == null -> 0
        document.isBook -> R.drawable.ic_small_book_fill_circle
        document.isAudioBook -> R.drawable.ic_small_audiobook_fill_circle
        document.isSheetMusic -> R.drawable.ic_small_songbook_fill_circle
        else -> 0
    }

    /** What the type badge says to accessibility services. */
    @JvmStatic
    fun getDocTypeDescriptionRes(document: Document): Int = when {
        document.isAudioBook -> R.string.content_description_document_type_audiobook
        document.isPodcastEpisode -> R.string.content_type_podcast_episode
        else -> R.string.content_description_document_type_book
    }

    /** The server document a stored one wraps; null for none. */
    @JvmStatic
    fun toDocument(wrapper: DocumentWrapper?): Document? = wrapper?.document

    /** [documents] as the device keeps them (one wrapper each, in order). */
    @JvmStatic
    fun toDocumentList(documents: List<Document>): List<DocumentWrapper> = documents.map { DocumentWrapper(it) }

    /** The document's type as a label ("Audiobook", "Ebook", ...), as a string resource. */
    @JvmStatic
    fun getDocumentTypeStringRes(document: Document): Int = when {
        document.isAudioBook -> R.string.content_type_audiobook
        document.isBook -> R.string.content_type_book
        document.isPodcastEpisode -> R.string.content_type_podcast_episode
        document.isPodcastSeries -> R.string.book_page_format_type_podcast_series
        document.isSheetMusic -> R.string.content_type_music
        document.isIssue -> R.string.content_type_magazine_issue
        document.isArticle -> R.string.content_type_article
        else -> R.string.content_type_document
    }

    /** The title as accessibility services read it: trimmed, empty for none. */
    @JvmStatic
    fun getAccessibleTitle(document: Document): String = document.title.orEmpty().trim()

    /** A ratings count for display, grouped by the user's locale ("1,234"). */
    @JvmStatic
    fun formatRatingsCount(resources: android.content.res.Resources, count: Int): String =
        java.text.NumberFormat.getIntegerInstance(resources.configuration.locales[0]).format(count.toLong())

    /** "120 pages" for a document with a page count; empty without one (audio has none). */
    @JvmStatic
    fun getPageCountText(document: Document): String {
        val pages = document.fullDocPageCount
        if (pages <= 0 || document.isAudioBook || document.isPodcast) return ""
        return SolvirelApp.instance.resources.getQuantityString(R.plurals.num_pages, pages, pages)
    }

    /** As [getReadingTimeText], null for a document without words. */
    @JvmStatic
    fun getReadingTimeLabel(resources: android.content.res.Resources, document: Document): String? =
        getReadingTimeText(resources, document).ifEmpty { null }

    /** The estimated reading time ("45 minutes", "3 hours"); empty for a document without words. */
    @JvmStatic
    fun getReadingTimeText(resources: android.content.res.Resources, document: Document): String {
        if (document.wordCount <= 0) return ""
        val minutes = getReadingTimeMinutes(document, null)
        return if (minutes < 60) {
            resources.getQuantityString(R.plurals.estimated_time_minutes, minutes, minutes)
        } else {
            val hours = minutes / 60
            resources.getQuantityString(R.plurals.estimated_time_hours, hours, hours)
        }
    }

    /** The document's format as a label ("Audiobook", "Ebook"); lowercase when not capitalized. */
    @JvmStatic
    fun getFormatLabel(document: Document, capitalized: Boolean): String {
        val label = SolvirelApp.instance.getString(getDocumentTypeStringRes(document))
        return if (capitalized) label else label.lowercase()
    }

    private const val WORDS_PER_MINUTE = 250
}
