package unnamed

/**
 * A pointer icon a view may show while the mouse pointer is over it. PointerIconUpdater turns it
 * into the platform's android.view.PointerIcon: a CustomPointerIcon names a system icon type,
 * any other icon falls back to the default arrow.
 */
interface PointerIconFlow
