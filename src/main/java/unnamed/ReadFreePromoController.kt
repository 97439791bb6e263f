package unnamed

import android.view.View

/** The book page's "read free" banner: shown to users who are not subscribers. */
class ReadFreePromoController(private val view: View) {
    init {
        view.visibility = if (UserManager.instance?.isSubscriber() == true) View.GONE else View.VISIBLE
    }
}
