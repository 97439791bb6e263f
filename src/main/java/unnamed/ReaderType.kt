package unnamed

/** A document's reader_type: which reader opens it. */
enum class ReaderType(val value: String) {
    EPUB("epub"),
    PDF("pdf"),
    AUDIO("audio"),
    ARTICLE("article"),
    UNKNOWN("");

    companion object {
        @JvmStatic
        fun fromValue(value: String?): ReaderType = values().firstOrNull { it.value == value } ?: UNKNOWN
    }
}
