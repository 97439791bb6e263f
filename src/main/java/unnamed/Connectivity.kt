package unnamed

/**
 * Connection state of the device: status, network interfaces, effective
 * network type and cellular details.
 *
 * A value pertaining to network connectivity
 *
 * @property status the [Status] of the connection
 * @property interfaces the connected interfaces
 * @property effectiveType the [EffectiveConnectionType] of the connection
 * @property cellular what is known about the device's cellular network
 */
data class Connectivity(
    val status: NetworkStatus,
    val interfaces: List<String>?,
    val effectiveType: NetworkEffectiveType?,
    val cellular: CellularInfo?
) {
    // Merged from Connectivity.2.kt, a second declaration of this class. It declared the same four
    // properties with other types; the types above are kept. Its primary constructor was:
    // public data class Connectivity(
    //     public val status: Status,
    //     public val interfaces: List<*>?,
    //     public val effectiveType: EffectiveConnectionType?,
    //     public val cellular: CellularInfo?,
    // )

    /**
     * A status outside the three listed prints as null.
     */
    override fun toString(): String =
      buildString {
        append("Connectivity(")
        append("status=")
        append(
          when (status) {
            NetworkStatus.CONNECTED -> "CONNECTED"
            NetworkStatus.NOT_CONNECTED -> "NOT_CONNECTED"
            NetworkStatus.MAYBE -> "MAYBE"
            else -> "null"
          },
        )
        append(", interfaces=")
        // interfaces and cellular print through their own toString, and null prints as null.
        append(interfaces)
        append(", effectiveType=")
        // A null effectiveType prints as null.
        append(
          // entries in declaration order: slow 2G, 2G, 3G, 4G
          when (effectiveType) {
            NetworkEffectiveType.SLOW_2G -> "SLOW_2G"
            NetworkEffectiveType.G2 -> "2G"
            NetworkEffectiveType.G3 -> "3G"
            NetworkEffectiveType.G4 -> "4G"
            else -> "null"
          },
        )

        append(", cellular=")
        append(cellular)
        append(")")
      }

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
