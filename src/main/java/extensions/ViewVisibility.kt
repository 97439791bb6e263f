package extensions

import android.view.View

/** Hides the view (GONE, taking no space); a view already gone is left untouched. */
fun View.ensureGone() {
    if (visibility != View.GONE) visibility = View.GONE
}

/** Shows the view; a view already visible is left untouched. */
fun View.ensureVisibility() {
    if (visibility != View.VISIBLE) visibility = View.VISIBLE
}
