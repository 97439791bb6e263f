package unnamed

import android.view.View
import com.solvirel.app.reader0.docs.R

/** A tap on a thumb (index 0 up, 1 down) of a LeaveRatingView: rates the document and marks the chosen thumb; a signed-out user is sent to sign in. */
class RatingClickListener(private val view: LeaveRatingView, private val index: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val document = view.document ?: return
        if (!UserManager.getInstance().isLoggedIn()) {
            view.launchRatingRequest()
            return
        }
        val up = index == 0
        view.ratingHelper?.rate(document, if (up) MarkerCallback.UP else MarkerCallback.DOWN)
        val upIcon = view.primaryIcon ?: return
        val downIcon = view.secondaryIcon ?: return
        LeaveRatingView.tintIcon(if (up) R.drawable.thumbs_up_active_24 else R.drawable.thumbs_up_24, upIcon)
        LeaveRatingView.tintIcon(if (up) R.drawable.thumbs_down_24 else R.drawable.thumbs_down_active_24, downIcon)
    }
}
