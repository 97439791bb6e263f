/*
 * POSTs to an endpoint built from the owner's id plus the document ids spread as varargs,
 * returning handleResult's value unchanged.
 */
package com.solvirel.data.api

import com.solvirel.api.Endpoint
import com.solvirel.api.Networking
import com.solvirel.api.models.Identifiable

internal suspend fun ApiRepositoryImpl.updateDocsWithReadingProgress(owner: Identifiable, documentIds: IntArray): Any? =
    handleResult(
        Networking.post(Endpoint.updateDocsWithReadingProgress(owner.id, *documentIds)).execute(),
        "Update Docs With Reading Progress Post"
    )
