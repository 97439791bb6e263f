/*
 * POSTs a recent-titles update for one document, discarding the value handleResult returns.
 */
package com.solvirel.data.api

import com.solvirel.api.Endpoint
import com.solvirel.api.Networking

internal suspend fun ApiRepositoryImpl.updateRecentTitles(documentId: Int) {
        handleResult(Networking.post(Endpoint.UpdateRecentTitles.create(documentId)).execute(), "Update Recent Titles Post")
}
