/*
 * Issues a GET for one document's download token and returns whatever handleResult yields.
 */
package com.solvirel.data.api

import com.solvirel.api.Endpoint
import com.solvirel.api.Networking

internal suspend fun ApiRepositoryImpl.loadDownloadToken(documentId: Int): Any? =
    handleResult(Networking.get(Endpoint.LoadDownloadToken.create(documentId)).execute(), "Load Document Download Token Get")
