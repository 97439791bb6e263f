package unnamed

/**
 * This error is thrown when the productHandle is invalid.
 */
data class InvalidProductHandleError(val productHandle: String) : SubscriptionError(
    "Subscription product handle is invalid $productHandle", null, null
)
