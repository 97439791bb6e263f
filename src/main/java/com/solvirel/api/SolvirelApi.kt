package com.solvirel.api

import common.ApiConfig

/**
 * The API as the repository sees it: requests by method, and the values its web URLs are built
 * from (scheme, host, keys).
 */
object SolvirelApi : RequestMethods {
    @JvmStatic
    val apiKey: String get() = ApiConfig.apiKey

    @JvmStatic
    val clientVersion: Int get() = ApiConfig.clientVersion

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
