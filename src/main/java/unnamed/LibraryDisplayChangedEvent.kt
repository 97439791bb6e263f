package unnamed

/** The way library rows are drawn changed (e.g. a display setting): the library redraws its rows. */
class LibraryDisplayChangedEvent
