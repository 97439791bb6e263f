package unnamed

/** A library sync with the server finished: the library reloads its titles. */
class SyncLibraryFinishedEvent
