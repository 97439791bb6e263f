package unnamed

/** Hears the picks of an options list or pill row change; pills is the whole list as it now stands. */
fun interface OnPillChangeListener {
    fun onPillsChanged(pills: List<Pill>)
}
