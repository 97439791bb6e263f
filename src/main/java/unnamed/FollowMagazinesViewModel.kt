package unnamed

import androidx.lifecycle.SavedStateHandle

/** The magazines one can follow (GET magazines), one row each; a tap opens the magazine. */
class FollowMagazinesViewModel(savedStateHandle: SavedStateHandle) : ModuleRowsViewModel(savedStateHandle) {

    override fun endpoint(page: Int) = RowsEndpoint("magazines")

    init {
        loadNextPage()
    }
}
