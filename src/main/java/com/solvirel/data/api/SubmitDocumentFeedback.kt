/*
 * Sends a PUT carrying feedback for one document and passes the executed result to handleResult,
 * ignoring its return.
 */
package com.solvirel.data.api

import com.solvirel.api.Endpoint
import com.solvirel.api.Networking

internal suspend fun ApiRepositoryImpl.submitDocumentFeedback(documentId: Int, feedback: Endpoint.SubmitDocumentFeedback.Feedback) {
    handleResult(Networking.put(Endpoint.SubmitDocumentFeedback.create(documentId, feedback)).execute(), "Submit Document Feedback")
}
