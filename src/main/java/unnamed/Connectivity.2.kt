package unnamed

/**
 * A value pertaining to network connectivity
 *
 * @property status the [Status] of the connection
 * @property interfaces the connected interfaces
 * @property effectiveType the [EffectiveConnectionType] of the connection
 * @property cellular what is known about the device's cellular network
 */
public data class Connectivity(
    public val status: Status,
    public val interfaces: List<*>?,
    public val effectiveType: EffectiveConnectionType?,
    public val cellular: CellularInfo?,
) {
    /**
     * A status outside the three listed prints as null.
     */
    override fun toString(): String =
      buildString {
        append("Connectivity(")
        append("status=")
        append(
          when (status) {
            Status.CONNECTED -> "CONNECTED"
            Status.NOT_CONNECTED -> "NOT_CONNECTED"
            Status.MAYBE -> "MAYBE"
            else -> "null"
          },
        )
        append(", interfaces=")
        // interfaces and cellular print through their own toString, and null prints as null.
        append(interfaces)
        append(", effectiveType=")
        // A null effectiveType, or an ordinal past 3, prints as null.
        append(
          // entries in declaration order: slow 2G, 2G, 3G, 4G
          when (effectiveType?.ordinal) {
            0 -> "SLOW_2G"
            1 -> "2G"
            2 -> "3G"
            3 -> "4G"
            else -> "null"
          },
        )

        append(", cellular=")
        append(cellular)
        append(")")
      }
}
