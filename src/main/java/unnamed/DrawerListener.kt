package unnamed

/** Told when a drawer has finished opening or closing. */
interface DrawerListener {
    fun onOpened()

    fun onClosed()
}
