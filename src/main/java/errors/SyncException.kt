package errors

import com.solvirel.api.FailureInfo

/** A sync with the server failed; [error] is why, when the server was reached or the call failed. */
class SyncException(
    message: String,
    val error: FailureInfo? = null,
    cause: Throwable? = error?.cause
) : Exception(message, cause)
