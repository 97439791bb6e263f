package unnamed

import android.view.View

/** VISIBLE when [visible] is true, otherwise GONE (see [ViewVisibility.setVisible]). */
fun View.setVisible(visible: Boolean) {
    ViewVisibility.setVisible(this, visible)
}

/** The same as [setVisible], under the name some callers use. */
fun View.setVisibility(visible: Boolean) {
    setVisible(visible)
}

/** The same as [setVisible], under the name the options lists use. */
fun View.show(visible: Boolean) {
    setVisible(visible)
}

/** Hides the view and frees its space (GONE). */
fun View.setGone() {
    visibility = View.GONE
}

/** The same as [setGone], under the name the explore screen uses. */
fun View.hide() {
    setGone()
}
