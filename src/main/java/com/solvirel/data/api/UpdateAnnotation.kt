/*
 * PUTs the annotation and returns handleResult's value cast to Annotation and copied with progress
 * 0; a null or other type throws.
 */
package com.solvirel.data.api

import com.solvirel.api.Endpoint
import com.solvirel.api.Networking
import com.solvirel.dataia.room.model.Annotation

internal suspend fun ApiRepositoryImpl.updateAnnotation(annotation: Annotation): Annotation =
    (handleResult(Networking.put(Endpoint.UpdateAnnotation.create(annotation)).execute(), "Annotation Update") as Annotation).copy(progress = 0)
