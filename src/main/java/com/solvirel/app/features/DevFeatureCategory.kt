/*
 * Groups developer features under a title; reset() resets each feature in list order.
 */
package com.solvirel.app.features

import java.io.Serializable

data class DevFeatureCategory(
    val title: String,
    val features: List<IDevFeature>
) : Serializable {

    fun reset() {
        for (feature in features) {
            feature.reset()
        }
    }
}
