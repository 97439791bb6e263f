package unnamed

/** The user swiped or tapped to another results tab of the search screen. */
class SearchPageSelectedEvent private constructor() : SearchAction {
    companion object {
        @JvmField
        val instance = SearchPageSelectedEvent()
    }
}
