package unnamed

/** Analytics of the out-of-storage dialog. */
object OutOfStorageAnalytics {
    /** source: 1 the book page. */
    @JvmStatic
    fun logDialogShown(source: Int, message: String) {
        Analytics.track("OUT_OF_STORAGE_DIALOG_SHOWN", AnalyticsUtils.params("source", source, "message", message))
    }
}
