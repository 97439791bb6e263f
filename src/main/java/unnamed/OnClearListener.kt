package unnamed

/** Told when the user taps a search field's clear icon (the field is already emptied). */
fun interface OnClearListener {
    fun onClear()
}
