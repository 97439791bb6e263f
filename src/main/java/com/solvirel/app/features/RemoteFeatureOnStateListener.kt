package com.solvirel.app.features

import unnamed.RemoteEntityName

class RemoteFeatureOnStateListener(
    private val remoteEntityName: RemoteEntityName
) : DevFeature.OnStateListener {
    /**
     * The result ignores the feature and depends only on the remote entity.
     */
    override fun isOn(feature: IDevFeature) = remoteEntityName.isEnabled()
}
