package unnamed

/**
 * What the rows of a module list tell their screen: a row pressed, long-pressed or closed (by its
 * adapter position), an action asked for on a row, and a header row that scrolled its title into
 * the toolbar.
 */
interface ActionNotifier {
    fun notifyItemAction(itemAction: ItemAction)

    fun notifyRowClosed(position: Int)

    fun notifyRowLongPress(position: Int)

    fun notifyRowPress(position: Int)

    /** The toolbar shows title/subtitle once the list has scrolled past scrollOffset. */
    fun notifySetTitleOnScroll(scrollOffset: Int, title: String, subtitle: String?)
}
