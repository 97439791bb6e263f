package unnamed

/** Hears when an [com.solvirel.app.ui.ExpandingTextView] is expanded or collapsed by a tap. */
fun interface CollapsedStateChangedListener {
    fun onCollapsedStateChanged(collapsed: Boolean)
}
