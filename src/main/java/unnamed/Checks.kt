package unnamed

/** Checks of states that must not happen: reported as fatal in the log (no crash in release builds). */
object Checks {
    @JvmStatic
    fun fail(message: String) {
        LogHelper.fatalWithoutCrash("Checks", message)
    }
}
