package errors

/** Failures of the store's billing. */
sealed class BillingError(message: String, cause: Throwable? = null) : Exception(message, cause) {
    /** A failure that is part of normal use (billing unavailable, user not signed in to the store). */
    class Expected(message: String, cause: Throwable? = null) : BillingError(message, cause)

    /** A failure nobody expects (the server refused a purchase, an unreadable answer). */
    class Unexpected(message: String, cause: Throwable? = null) : BillingError(message, cause)
}
