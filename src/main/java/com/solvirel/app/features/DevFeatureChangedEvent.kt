/*
 * Wraps the one changed developer feature; equality follows that feature's equality.
 */
package com.solvirel.app.features

data class DevFeatureChangedEvent(
    val devFeature: IDevFeature
)
