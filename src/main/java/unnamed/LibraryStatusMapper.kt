package unnamed

/** The library status codes of LibraryStatusChangedEvent and the status names documents carry. */
object LibraryStatusMapper {
    const val NOT_IN_LIBRARY = 0
    const val IN_LIBRARY = 1
    const val FINISHED = 2

    @JvmStatic
    fun fromCode(code: Int): String = when (code) {
        IN_LIBRARY -> "in_library"
        FINISHED -> "finished"
        else -> "not_in_library"
    }
}
