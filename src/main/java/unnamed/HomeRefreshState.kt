package unnamed

/**
 * Shared "home needs reloading" flag: set where something changed that the home modules show (a
 * save, a finished title...), acted on by the first home screen that resumes, which clears it.
 * Posting a Request on the default EventBus reloads the subscribed home controllers at once.
 */
object HomeRefreshState {
    @JvmField
    @Volatile
    var needsRefresh: Boolean = false

    /** EventBus event: reload the home modules now. */
    class Request
}
