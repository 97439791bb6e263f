package unnamed

/** The header row on top of the library list (client_library_header). */
object LibraryHeaderModule {
    @JvmStatic
    fun create(): DiscoverModule = DiscoverModule().apply { setType("client_library_header") }
}
