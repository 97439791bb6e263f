/*
 * Executes a GET for the request and returns the raw result, skipping handleResult.
 */
package com.solvirel.data.api

import com.solvirel.api.Endpoint
import com.solvirel.api.Networking

internal suspend fun loadRequest(request: Endpoint.LoadRequest): Any? = Networking.get(request).execute()
