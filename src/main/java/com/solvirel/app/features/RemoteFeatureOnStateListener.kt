/*
 * Reports the feature as on whenever the given FeatureCheck is enabled.
 */
package com.solvirel.app.features

import unnamed.FeatureCheck

class RemoteFeatureOnStateListener(
    private val remoteEntityName: FeatureCheck
) : DevFeature.OnStateListener {
    override fun isOn(feature: IDevFeature) = remoteEntityName.isEnabled()
}
