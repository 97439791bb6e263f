package usecases

/** The page a download was asked for from, as analytics names it. */
@Suppress("EnumEntryName")
enum class DocumentSource {
    my_library,
}
