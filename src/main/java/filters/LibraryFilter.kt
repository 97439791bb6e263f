package filters

import android.os.Parcel
import android.os.Parcelable
import com.solvirel.api.models.Document
import unnamed.SolvirelDownloadManager

/**
 * A filter of the library tab, passed to it in ARG_APPLY_FILTERS and saved in the library
 * preferences by name. Category 1 holds the content types (at most one is active), category 2 the
 * availability (premium only), category 3 the switches (downloaded only, hide finished).
 */
enum class LibraryFilter(val category: Int) : Parcelable {
    ALL_CONTENT_TYPES(1),
    BOOKS(1),
    AUDIOBOOKS(1),
    DOCUMENTS(1),
    PODCASTS(1),
    LOCKED(2),
    UNLOCKED(2),
    DOWNLOADED(3),
    HIDE_FINISHED_TITLES(3),
    AVAILABLE_SOON(2);

    /** Whether the document passes this filter on its own. */
    fun matches(document: Document, downloadManager: SolvirelDownloadManager?): Boolean = when (this) {
        ALL_CONTENT_TYPES -> true
        BOOKS -> document.isBook || document.isArticle || document.isIssue
        AUDIOBOOKS -> document.isAudioBook
        DOCUMENTS -> document.isUgc
        PODCASTS -> document.isPodcast
        LOCKED -> !document.isAvailable
        UNLOCKED -> document.isUnlocked
        DOWNLOADED -> document.isDownloaded || downloadManager?.isDownloaded(document.serverId) == true
        HIDE_FINISHED_TITLES -> document.readingProgressInPercent < 100f
        AVAILABLE_SOON -> unnamed.ThrottleUtils.isThrottled(document)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    /** The content type a set of filters shows, as the analytics report it. */
    enum class ContentType(val track: String) {
        MIXED("mixed"),
        BOOK("book"),
        AUDIOBOOK("audiobook"),
        DOCUMENT("document"),
        PODCAST("podcast"),
    }

    companion object {
        /** What the library shows before the user picks anything. */
        @JvmField
        val DEFAULT_FILTERS: ArrayList<LibraryFilter> = arrayListOf(ALL_CONTENT_TYPES)

        /** The content type of the first content-type filter, MIXED when there is none. */
        @JvmStatic
        fun contentTypeOf(filters: List<LibraryFilter>): ContentType = when (filters.firstOrNull { it.category == 1 && it != ALL_CONTENT_TYPES }) {
            BOOKS -> ContentType.BOOK
            AUDIOBOOKS -> ContentType.AUDIOBOOK
            DOCUMENTS -> ContentType.DOCUMENT
            PODCASTS -> ContentType.PODCAST
            else -> ContentType.MIXED
        }

        /**
         * The documents that pass the filters: one of the picked content types, one of the picked
         * availabilities (either when none or both are picked), and every picked switch.
         */
        @JvmStatic
        fun filterDocuments(
            filters: List<LibraryFilter>,
            documents: List<Document>,
            downloadManager: SolvirelDownloadManager?,
        ): List<Document> {
            val types = filters.filter { it.category == 1 && it != ALL_CONTENT_TYPES }
            val availability = filters.filter { it.category == 2 }
            val switches = filters.filter { it.category == 3 }
            return documents.filter { doc ->
                (types.isEmpty() || types.any { it.matches(doc, downloadManager) }) &&
                    (availability.isEmpty() || availability.any { it.matches(doc, downloadManager) }) &&
                    switches.all { it.matches(doc, downloadManager) }
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<LibraryFilter> = object : Parcelable.Creator<LibraryFilter> {
            override fun createFromParcel(source: Parcel): LibraryFilter = valueOf(source.readString()!!)
            override fun newArray(size: Int): Array<LibraryFilter?> = arrayOfNulls(size)
        }
    }
}
