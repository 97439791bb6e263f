package unnamed

/** Hears a pill of a pill row tapped; null when it is the options toolbar's show-all button. */
fun interface OnPillClickListener {
    fun onPillClicked(pill: Pill?)
}
