package unnamed

/** The library tab's feature switches. */
object LibraryFeatureFlags {
    /** A switch read at run time; off unless turned on. */
    class Flag(@Volatile private var enabled: Boolean) {
        fun isEnabled(): Boolean = enabled

        fun setEnabled(value: Boolean) {
            enabled = value
        }
    }

    /** The header row on top of the library list. */
    @JvmField
    val libraryHeader = Flag(false)
}
