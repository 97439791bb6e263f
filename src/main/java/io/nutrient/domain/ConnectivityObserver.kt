package io.nutrient.domain

import kotlinx.coroutines.flow.Flow

interface ConnectivityObserver {
    fun isConnected(): Flow<Boolean>
    /**
     * A one-shot synchronous check, unlike the Flow that isConnected returns.
     */
    fun isConnectionAvailable(): Boolean

}
