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

    /** Switches of whole features the library offers. */
    object Feature {
        /** Titles kept on the device for offline reading (and the notification of the kept titles). */
        @JvmField
        val DOWNLOAD = Flag(true)
    }
}
