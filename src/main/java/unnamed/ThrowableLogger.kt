package unnamed

/** Logs the faults of a screen's setup that leave it without a view. */
object ThrowableLogger {
    private const val TAG = "Solvirel"

    @JvmStatic
    fun d(message: String) {
        LogHelper.debug(TAG, message)
    }
}
