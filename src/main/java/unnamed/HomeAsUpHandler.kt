package unnamed

/**
 * A fragment in the main menu's content that handles the toolbar's up button itself.
 * handleHomeAsUp returns true when it consumed the press.
 */
interface HomeAsUpHandler {
    fun handleHomeAsUp(): Boolean
}
