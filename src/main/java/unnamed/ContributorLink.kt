package unnamed

import android.view.View

/** One name in a byline: its text, whether it is a link (shown bold), and what a tap on it does. */
class ContributorLink(
    @JvmField val text: String,
    @JvmField val isAuthor: Boolean,
    @JvmField val onClick: View.OnClickListener?,
)
