/*
 * Copies six yes/no flags of a legacy Document into a Traits value, one for one, so the book page
 * model carries them without the Document.
 */
package unnamed

import com.solvirel.api.models.Document

/** The yes/no traits of a document the book page model carries. */
object DocumentTraitsMapper {
    /**
     * A snapshot: later changes to the Document, such as a library save, do not reach a Traits
     * built earlier.
     */
    data class Traits(
        val isCanonical: Boolean,
        val isCrosslink: Boolean,
        val isUgc: Boolean,
        val isPodcast: Boolean,
        val isAudioBook: Boolean,
        val isInLibrary: Boolean,
    )

    /**
     * Arguments are positional, so their order must match the Traits constructor's.
     */
    @JvmStatic
    fun from(document: Document): Traits = Traits(
        document.isCanonical,
        document.isCrosslink,
        document.isUgc,
        document.isPodcast,
        document.isAudioBook,
        document.isInLibrary,
    )
}
