package unnamed

import android.content.res.Resources

/** The device screen as the system reports it. */
object ScreenInfo {
    /** Smallest screen width in dp (tablets are 480 and up for the book page's analytics). */
    @JvmStatic
    val smallestWidthDp: Int
        get() = Resources.getSystem().configuration.smallestScreenWidthDp
}
