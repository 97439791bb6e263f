/*
 * Sends a DELETE whose endpoint combines params built from the magazine string with the id,
 * discarding handleResult's value.
 */
package com.solvirel.data.api

import com.solvirel.api.Endpoint
import com.solvirel.api.Networking

internal suspend fun ApiRepositoryImpl.unfollowMagazine(magazine: String, id: Int) {
    handleResult(
        Networking.delete(Endpoint.UnfollowMagazine.create(Endpoint.UnfollowMagazine.params(magazine), id)).execute(),
        "Unfollow Magazine Delete"
    )
}
