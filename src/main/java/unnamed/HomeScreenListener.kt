package unnamed

/**
 * A home tab screen that shows the modules of a HomeScreenController. The controller calls it when
 * its modules change; the module rows call it to close a row or open another content tab.
 */
interface HomeScreenListener {
    /** Set by the controller when modules arrived while the screen was not started. */
    var pendingRefresh: Boolean

    /** Rebuilds the rows from the controller's current response. */
    fun refreshModules(shouldNotifyDataSetChanged: Boolean)

    /** The controller has modules to show for the first time on this screen. */
    fun onHomeLoaded()

    fun notifyRowClosed(position: Int)

    fun goToHomeContentTab(type: String)
}
