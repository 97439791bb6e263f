package unnamed

import androidx.fragment.app.Fragment
import com.solvirel.api.models.Document

/** What opening a document in its reader needs: who opens it, what, where in it, and from where. */
class ReaderOpenerParams {
    @JvmField var fragment: Fragment? = null
    @JvmField var document: Document? = null
    @JvmField var referrer: String? = null
    @JvmField var jumpToPage: Int = -1
    @JvmField var annotation: ReaderAnnotation? = null
}
