package unnamed

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A chapter of the open book as the reader's old chapters page gets it ("DOC_CHAPTERS"): its
 * title, its anchor in the book (null for a heading that links nowhere) and its page.
 */
@Parcelize
class TitledItem(val title: String?, val anchor: String?, val pageIndex: Int) : Parcelable
