/*
 * POSTs the given reading progress and returns whatever handleResult produces from the executed
 * response.
 */
package com.solvirel.data.api

import com.solvirel.api.Endpoint
import com.solvirel.api.Networking
import com.solvirel.api.models.ReadingProgress

internal suspend fun ApiRepositoryImpl.postReadingProgress(progress: ReadingProgress): Any? =
    handleResult(Networking.post(Endpoint.PostReadingProgress.create(progress)).execute(), "Reading Progress Post")
