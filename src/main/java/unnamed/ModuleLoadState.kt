package unnamed

/**
 * Where the loading of a module screen's content stands (DiscoverViewModel.loadState and the other
 * module list view models): LOADING while a page is on its way, LOADED once content is shown, EMPTY
 * when the server had nothing to show, FAILED when the first page could not be loaded.
 */
enum class ModuleLoadState {
    LOADING,
    LOADED,
    EMPTY,
    FAILED;

    /** True while a request is on its way. */
    fun isInFlight(): Boolean = this == LOADING
}
