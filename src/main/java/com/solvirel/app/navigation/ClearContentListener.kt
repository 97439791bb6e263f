/*
 * Drawer listener that removes every view from the drawer's content container when it closes and
 * does nothing when it opens.
 */
package com.solvirel.app.navigation

import component.drawer.Drawer
import unnamed.DrawerListener

internal class ClearContentListener(private val drawer: Drawer?) : DrawerListener {
    // Empties the drawer's content container.
    override fun onClosed() {
        drawer?.contentContainer?.removeAllViews()
    }

    override fun onOpened() { /* No-op. */ }
}
