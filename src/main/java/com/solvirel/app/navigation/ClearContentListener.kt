package com.solvirel.app.navigation

import component.drawer.Drawer

/**
 * This listener is set on the drawer before it opens. Closing removes the inserted views, and
 * opening needs nothing.
 */
internal class ClearContentListener(private val drawer: Drawer?) : Drawer.Listener {
    // Empties the drawer's content container.
    override fun onClosed() {
        drawer?.getContentContainer()?.removeAllViews()
    }

    override fun onOpened() { /* No-op. */ }
}
