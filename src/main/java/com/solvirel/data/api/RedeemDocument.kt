/*
 * POSTs a redeem request for one document; the description passed to handleResult includes its id.
 */
package com.solvirel.data.api

import com.solvirel.api.Endpoint
import com.solvirel.api.Networking

internal suspend fun ApiRepositoryImpl.redeemDocument(documentId: Int): Any? =
    handleResult(Networking.post(Endpoint.RedeemDocument.create(documentId)).execute(), "Redeem document $documentId")
