package unnamed

/** Something the library list shows changed: the library rebuilds its rows. */
class LibraryRefreshEvent
