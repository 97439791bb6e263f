/*
 * Posts the given collection and hands the executed result to handleResult, ignoring its return
 * value.
 */
package com.solvirel.data.api

import com.solvirel.api.Endpoint
import com.solvirel.api.Networking
import com.solvirel.dataia.api.model.CollectionApi

internal suspend fun ApiRepositoryImpl.createCollectionPost(collection: CollectionApi) {
    handleResult(Networking.post(Endpoint.CreateCollectionPost.create(collection)).execute(), "Create Collection Post")
}
