package usecases

/** Where a library action (a save, or a refused save) was made, as analytics names it. */
@Suppress("EnumEntryName")
enum class LibraryActionSource {
    reader_exit_prompt,
}
