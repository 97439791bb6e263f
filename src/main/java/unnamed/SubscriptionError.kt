package unnamed

/**
 * An error raised while handling a subscription, such as [InvalidProductHandleError]. cause is the
 * underlying throwable, and code the store's error code, when there is one.
 */
open class SubscriptionError(
    message: String,
    cause: Throwable?,
    val code: Int?,
) : Exception(message, cause)
