package unnamed

/** A save button with a label ([com.solvirel.app.ui.SaveIconWithText]) as its presenter sees it. */
interface SaveView {
    /** Shows the saved state in the icon and the label. */
    fun updateSaveState(isInLibrary: Boolean)

    /** Tells the user the title was saved (true) or removed (false). */
    fun setIconSaved(doShow: Boolean)
}
