package com.solvirel.api

import common.ApiConfig

/**
 * The API as the repository sees it: requests by method, and the values its web URLs are built
 * from (scheme, host, keys).
 */
object SolvirelApi {
    @JvmStatic
    val apiKey: String get() = ApiConfig.apiKey

    @JvmStatic
    val clientVersion: Int get() = ApiConfig.clientVersion

    @JvmStatic
    fun <T> get(endpoint: Endpoint<T>): ApiRequest<T> = ApiRequest(endpoint, Endpoint.GET)

    @JvmStatic
    fun <T> post(endpoint: Endpoint<T>): ApiRequest<T> = ApiRequest(endpoint, Endpoint.POST)

    @JvmStatic
    fun <T> put(endpoint: Endpoint<T>): ApiRequest<T> = ApiRequest(endpoint, Endpoint.PUT)

    @JvmStatic
    fun <T> delete(endpoint: Endpoint<T>): ApiRequest<T> = ApiRequest(endpoint, Endpoint.DELETE)

    @JvmStatic
    fun scheme(): String = ApiConfig.scheme

    /** host[:port] of the API. */
    @JvmStatic
    fun getHttpAuthority(): String = ApiConfig.authority

    @JvmStatic
    fun machineUuid(): String = ApiConfig.machineUuid

    @JvmStatic
    fun sessionKey(): String? = ApiConfig.sessionKey
}
