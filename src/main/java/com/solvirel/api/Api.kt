package com.solvirel.api

/**
 * Entry point for callers that enqueue requests with an ApiCallback and may retry them.
 */
object Api {
    /** A request in flight that can be cancelled. */
    interface PendingCall {
        fun cancel()
    }

    /** A request that remembers its callback, so retry() sends it again to the same callback. */
    class Request<T>(endpoint: Endpoint<T>) : ApiRequest<T>(endpoint) {
        private var retried: ApiRequest<T>? = null

        override fun enqueue(callback: ApiCallback<*>?): Request<T> {
            this.callback = callback
            super.enqueue(callback)
            return this
        }

        /** Sends the endpoint once more; the callback hears of the new attempt. */
        fun retry() {
            if (isCancelled) return
            retried = ApiRequest(endpoint, method).enqueue(callback)
        }

        override fun cancel() {
            super.cancel()
            retried?.cancel()
        }
    }

    @JvmStatic
    fun <T> newRequest(endpoint: Endpoint<T>): Request<T> = Request(endpoint)

    /** For endpoints answering a list; the list arrives as an array. */
    @JvmStatic
    fun <T> newListRequest(endpoint: Endpoint<T>): Request<T> = Request(endpoint)

    @JvmStatic
    fun <T> newCall(endpoint: Endpoint<T>): Request<T> = Request(endpoint)
}
