package unnamed

/** Hears a pill of a pill row tapped. */
fun interface OnPillClickListener {
    fun onPillClicked(pill: Pill)
}
