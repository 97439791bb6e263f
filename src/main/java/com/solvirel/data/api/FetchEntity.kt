/*
 * Executes a GET for the request, returning its raw result without handleResult.
 */
package com.solvirel.data.api

import com.solvirel.api.Endpoint
import com.solvirel.api.Networking

internal suspend fun fetchEntity(request: Endpoint.FetchEntity): Any? = Networking.get(request).execute()
