package unnamed

/** What a save button hands its taps to. */
interface SavePresenter {
    /** The button was tapped: save the title, or take it out of the library. */
    fun onClicked()
}
