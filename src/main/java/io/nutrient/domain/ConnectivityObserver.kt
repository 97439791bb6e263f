package io.nutrient.domain

import unnamed.DataFlow

interface ConnectivityObserver {
    fun isConnected(): DataFlow<Boolean>
    /**
     * A one-shot synchronous check, unlike the DataFlow that isConnected returns.
     */
    fun isConnectionAvailable(): Boolean

}
