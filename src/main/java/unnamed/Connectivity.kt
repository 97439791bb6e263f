package unnamed

/**
 * Connection state of the device: status, network interfaces, effective
 * network type and cellular details.
 */
data class Connectivity(
    val status: NetworkStatus,
    val interfaces: List<String>?,
    val effectiveType: NetworkEffectiveType?,
    val cellular: CellularInfo?
) {
    /**
     * Lists the connection status to the network.
     */
    sealed class NetworkStatus(val v: String) {
        object CONNECTED : NetworkStatus("CONNECTED")
        object NOT_CONNECTED : NetworkStatus("NOT_CONNECTED")
        object MAYBE : NetworkStatus("MAYBE")

        /**
         * toString returns the string value, so string templates print the status name rather than
         * the object name.
         */
        override fun toString(): String = v
    }

    /**
     * Indicates the effective quality of the network in terms of supported bandwidth.
     */
    sealed class NetworkEffectiveType(val v: String) {
        object SLOW_2G : NetworkEffectiveType("SLOW_2G")
        /**
         * The string values "2G", "3G" and "4G" start with a digit, so the object names differ
         * from the values that toString returns.
         */
        object G2 : NetworkEffectiveType("2G")
        object G3 : NetworkEffectiveType("3G")
        object G4 : NetworkEffectiveType("4G")

        override fun toString(): String = v
    }
}
