package unnamed

/**
 * Where a save to the library (or an offline toggle) came from; the constant's name is the value
 * sent with the analytics event, so the names stay in lower case.
 */
@Suppress("EnumEntryName")
enum class ItemSource {
    bookpage_toggle_download,
    bookpage_toggle_saved,
    carousel,
    deep_link,
    jump_back_in,
    my_library,
    reader_action,
    search_result_page,
    toggle_offline,
}
