/*
 * Finds the metadata block's views once, when the holder is built, so binding code can reach them
 * as fields; a tap on the publisher goes through to the page fragment.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import android.widget.TextView
import com.solvirel.api.models.legacy.UserLegacy
import com.solvirel.app.reader0.docs.R

/** The views of the book page's metadata block (ratings, length, language, publisher, translators, release date). */
class BookPageMetadataBinder(root: ViewGroup, private val holder: BookPageViewHolderBase) {
    /**
     * Every property is non-null and typed. A layout missing one of these ids throws
     * NullPointerException here during construction, and an id on the wrong view class throws
     * ClassCastException, rather than failing later while binding.
     */
    val rating: View = root.findViewById(R.id.rating)
    val podcastRating: View = root.findViewById(R.id.podcastRating)
    val ratingsBar: RatingsBarView = root.findViewById(R.id.ratingsBar)
    val ratingBar: View = root.findViewById(R.id.ratingBar)
    val ratingText: TextView = root.findViewById(R.id.ratingText)
    val yourRating: RatingBar = root.findViewById(R.id.yourRating)
    val thisRating: RatingBar = root.findViewById(R.id.thisRating)
    val pageCount: View = root.findViewById(R.id.pageCount)
    val pageCountAndDuration: TextView = root.findViewById(R.id.pageCountAndDuration)
    val lengthIcon: View = root.findViewById(R.id.lengthIcon)
    val lengthLabel: TextView = root.findViewById(R.id.lengthLabel)
    val languageIcon: View = root.findViewById(R.id.languageIcon)
    val languageLabel: TextView = root.findViewById(R.id.languageLabel)
    val publisherLayout: View = root.findViewById(R.id.publisherLayout)
    val publisherLabel: TextView = root.findViewById(R.id.publisherLabel)
    val translatorsSection: View = root.findViewById(R.id.translatorsSection)
    val translatorsLabel: TextView = root.findViewById(R.id.translatorsLabel)
    val translatorsList: TextView = root.findViewById(R.id.translatorsList)
    val releaseDate: View = root.findViewById(R.id.releaseDate)
    val releaseDateLabel: TextView = root.findViewById(R.id.releaseDateLabel)

    /** A tap on the publisher's name opens the publisher's page. */
    fun openPublisher(publisher: UserLegacy) {
        // A publisher is a UserLegacy, so it opens through the same openContributor path the
        // fragment uses for contributors.
        holder.fragment.openContributor(publisher)
    }
}
