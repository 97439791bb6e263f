package com.solvirel.api

import android.os.Handler
import android.os.Looper
import common.ApiConfig
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import okhttp3.Call

/**
 * One call of an endpoint with a method. execute() runs it on the calling thread (never the main
 * thread); enqueue() runs it on the API thread pool and reports to the callback on the main thread.
 * A request can be cancelled at any time; a cancelled request reports nothing.
 */
open class ApiRequest<T>(
    @JvmField val endpoint: Endpoint<T>,
    @JvmField val method: String = endpoint.defaultMethod
) : Api.PendingCall {

    /** What a caller keeps of a request in flight to cancel it. */
    interface RequestHandle {
        fun cancel()
    }

    /** This request as a RequestHandle. */
    fun handle(): RequestHandle = object : RequestHandle {
        override fun cancel() = this@ApiRequest.cancel()
    }

    /** The callback ApiClient.execute hands the outcome to. */
    @JvmField
    var callback: ApiCallback<*>? = null

    @Volatile
    private var call: Call? = null

    @Volatile
    var isCancelled: Boolean = false
        private set

    /** Runs the call and returns its outcome. Blocking. */
    fun execute(): ApiResponse {
        if (isCancelled) {
            return ApiResponse(FailureInfo(FailureInfo.CANCELLED, null, 0, null, null, null, endpoint.path))
        }
        val newCall = ApiConfig.httpClient.newCall(Networking.buildRequest(endpoint, method))
        call = newCall
        return Networking.perform(endpoint, newCall)
    }

    /** Adds a parameter to the endpoint (value first, as the screens write it); see Endpoint.param. */
    fun addParam(value: Any?, name: String): ApiRequest<T> {
        endpoint.param(name, value)
        return this
    }

    /** The same as execute(), under the name some callers use. */
    fun callSynchronously(): ApiResponse = execute()

    /** Runs the call and drops its outcome, failed or not. */
    fun executeIgnoringResponse() {
        execute()
    }

    /** When set (with ApiClient.debugEnabled), enqueue answers mockResponse instead of calling the server. */
    @JvmField
    var useMockResponse: Boolean = false

    @JvmField
    var mockResponse: MockResponse? = null

    /** Runs the call in the background and hands a successful, non-null answer to onResult on the main thread. */
    @JvmName("enqueueForResult")
    fun enqueue(onResult: (T) -> Unit): ApiRequest<T> = enqueue(object : ApiCallback<T>() {
        override fun handleResult(data: T?) {
            if (data != null) onResult(data)
        }
    })

    /** Runs the call in the background; the callback hears of it on the main thread. */
    open fun enqueue(callback: ApiCallback<*>?): ApiRequest<T> {
        EXECUTOR.execute {
            val mock = mockResponse
            val response = if (useMockResponse && ApiClient.debugEnabled && mock != null) mock.toResponse(endpoint.path) else execute()
            if (!isCancelled && callback != null) {
                MAIN.post {
                    if (!isCancelled) callback.deliver(response)
                }
            }
        }
        return this
    }

    override fun cancel() {
        isCancelled = true
        call?.cancel()
    }

    companion object {
        private val EXECUTOR: ExecutorService = Executors.newCachedThreadPool { r ->
            Thread(r, "api-request").apply { isDaemon = true }
        }
        private val MAIN: Handler by lazy { Handler(Looper.getMainLooper()) }

        /** A request with the endpoint's usual method. */
        @JvmStatic
        fun <T> from(endpoint: Endpoint<T>): ApiRequest<T> = ApiRequest(endpoint)
    }
}
