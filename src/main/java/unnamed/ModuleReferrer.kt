package unnamed

/**
 * Where a module list is shown, reported with the analytics of the items opened from it. Screens
 * look a referrer up by its name (values().firstOrNull { it.name == ... }), so the names are the
 * reported values.
 */
@Suppress("EnumEntryName")
enum class ModuleReferrer {
    browse,
    home,
    bookpage,
    saved,
    article_reader,
    client_generated,
}
