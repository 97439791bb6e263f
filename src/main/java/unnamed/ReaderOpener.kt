package unnamed

import androidx.fragment.app.Fragment
import com.solvirel.api.models.Document

/**
 * One pending open of a document's reader, built from its params. The page keeps it while the
 * reader is being opened so a back press can cancel it (cancelled).
 */
class ReaderOpener(params: ReaderOpenerParams) {
    @JvmField var fragment: Fragment = requireNotNull(params.fragment) { "ReaderOpener needs a fragment" }
    @JvmField var document: Document = requireNotNull(params.document) { "ReaderOpener needs a document" }
    @JvmField var referrer: String? = params.referrer
    @JvmField var jumpToPage: Int = params.jumpToPage
    @JvmField var annotation: ReaderAnnotation? = params.annotation
    @JvmField @Volatile var cancelled: Boolean = false
}
