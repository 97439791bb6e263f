package status

/** A saved document's status in the library; the server's name of it is the lower-case name. */
enum class LibraryStatus {
    SAVED, READING, FINISHED;

    override fun toString(): String = name.lowercase()

    companion object {
        /** The status named [value] (any case); SAVED when the name is unknown. */
        @JvmStatic
        fun fromString(value: String?): LibraryStatus = entries.firstOrNull { it.name.equals(value, ignoreCase = true) } ?: SAVED
    }
}
