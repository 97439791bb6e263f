package com.solvirel.api

import common.ApiConfig

/**
 * Builds requests for the Endpoints, by method, and typed requests for callers that read the
 * result as its own type.
 */
object ApiClient : RequestMethods {
    /** A request whose outcome nobody reads. */
    @JvmStatic
    fun <T> fireAndForget(endpoint: Endpoint<T>): ApiRequest<T> = ApiRequest(endpoint)

    /** Whether debug answers (ApiRequest.mockResponse) may stand in for the server. */
    @JvmStatic
    var debugEnabled: Boolean = false

    /** A request with the endpoint's usual method. */
    @JvmStatic
    fun <T> request(endpoint: Endpoint<T>): ApiRequest<T> = ApiRequest(endpoint)

    /** A request with the endpoint's usual method; give it a callback and run it with execute(call, sync). */
    @JvmStatic
    fun <T> prepare(endpoint: Endpoint<T>): ApiRequest<T> = ApiRequest(endpoint)

    /**
     * Runs a prepared call and hands its outcome to the call's callback: on this thread when sync
     * (never the main thread), else in the background with the answer on the main thread.
     */
    @JvmStatic
    fun execute(call: ApiRequest<*>, sync: Boolean) {
        if (sync) {
            val response = call.execute()
            call.callback?.deliver(response)
        } else {
            call.enqueue(call.callback)
        }
    }

    /** A request with the endpoint's usual method, answering a TypedResponse. */
    @JvmStatic
    fun <T> newRequest(endpoint: Endpoint<T>): TypedRequest<T> = TypedRequest(endpoint)

    /**
     * Forgets the session (after a sign-out) and drops the pooled connections, so the next call
     * starts afresh.
     */
    @JvmStatic
    fun reset() {
        ApiConfig.sessionKey = null
        ApiConfig.httpClient.connectionPool.evictAll()
    }

    class TypedRequest<T>(endpoint: Endpoint<T>) {
        private val request = ApiRequest(endpoint)

        fun execute(): TypedResponse<T> = TypedResponse(request.execute())

        fun cancel() = request.cancel()
    }

    /** An ApiResponse whose result has the endpoint's type. */
    class TypedResponse<T>(@JvmField val raw: ApiResponse) {
        fun isSuccessful(): Boolean = raw.isSuccessful()

        @Suppress("UNCHECKED_CAST")
        fun getData(): T? = raw.response as T?

        fun error(): FailureInfo? = raw.error()
    }
}

/** Requests by method, for the objects callers send endpoints through (ApiClient, SolvirelApi, Networking). */
interface RequestMethods {
    fun <T> get(endpoint: Endpoint<T>): ApiRequest<T> = ApiRequest(endpoint, Endpoint.GET)

    fun <T> post(endpoint: Endpoint<T>): ApiRequest<T> = ApiRequest(endpoint, Endpoint.POST)

    fun <T> put(endpoint: Endpoint<T>): ApiRequest<T> = ApiRequest(endpoint, Endpoint.PUT)

    fun <T> delete(endpoint: Endpoint<T>): ApiRequest<T> = ApiRequest(endpoint, Endpoint.DELETE)
}
