/*
 * Requests an epub access token for a document and key via GET, returning handleResult's value.
 */
package com.solvirel.data.api

import com.solvirel.api.Endpoint
import com.solvirel.api.Networking

internal suspend fun ApiRepositoryImpl.getEpubAccessToken(documentId: Int, key: String): Any? =
        handleResult(Networking.get(Endpoint.GetEpubAccessToken.create(documentId, key)).execute(), "Epub Access Token Get")
