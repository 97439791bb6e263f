package unnamed

/** Told when the book page's download action, or its text, changes, so the page can rebuild its buttons. */
fun interface BookPageActionsListener {
    fun onActionsChanged()
}
