package unnamed

/** The save icon as its presenter sees it. */
interface SaveIconView {
    /** Tells the user the title was saved (true) or removed (false). */
    fun showSaveToast(isInLibrary: Boolean)

    /** Shows the saved state; may be called from any thread. */
    fun updateSavedStateAsync(isInLibrary: Boolean)
}
