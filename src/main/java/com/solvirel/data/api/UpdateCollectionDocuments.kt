/*
 * POSTs the document ids for one collection and passes the executed result to handleResult,
 * ignoring its return.
 */
package com.solvirel.data.api

import com.solvirel.api.Endpoint
import com.solvirel.api.Networking

internal suspend fun ApiRepositoryImpl.updateCollectionDocuments(collectionId: Int, documentIds: IntArray) {
    handleResult(Networking.post(Endpoint.UpdateCollectionDocuments.create(collectionId, documentIds)).execute(), "Update Collections Documents Post")
}
