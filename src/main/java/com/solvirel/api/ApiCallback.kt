package com.solvirel.api

/**
 * Hears the outcome of an enqueued request on the main thread. Override either handleResult and
 * onError (the answer, the failed response) or onSuccess and onFailure (the raw result, the
 * failure): by default onSuccess hands the result to handleResult and onError hands the failure to
 * onFailure.
 */
abstract class ApiCallback<T> {
    open fun handleResult(data: T?) {}

    open fun onError(response: ApiResponse) {
        response.error()?.let { onFailure(it) }
    }

    @Suppress("UNCHECKED_CAST")
    open fun onSuccess(o: Any?) {
        handleResult(o as T?)
    }

    open fun onFailure(failure: FailureInfo) {}

    internal fun deliver(response: ApiResponse) {
        if (response.isSuccessful()) onSuccess(response.response) else onError(response)
    }
}
