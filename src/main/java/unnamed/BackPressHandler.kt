package unnamed

/**
 * A fragment with its own back logic. The hosting activity asks it first; onBackPressed returns
 * true when the press was consumed, false to let the activity go on with its own back order.
 */
interface BackPressHandler {
    fun onBackPressed(): Boolean
}
