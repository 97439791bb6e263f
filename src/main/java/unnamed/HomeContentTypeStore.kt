package unnamed

/**
 * One HomeScreenController per home tab, kept for the life of the app: a tab's screens share its
 * controller and its modules. Keyed by content type name; a tab that was dropped maps to null.
 */
class HomeContentTypeStore {

    val controllers: MutableMap<String, HomeScreenController?> = LinkedHashMap()

    /** The tab's controller, created on first use. name is e.g. "mixed", type e.g. "content_type". */
    fun getController(name: String, type: String): HomeScreenController =
        controllers[name] ?: HomeScreenController(name, type).also { controllers[name] = it }
}
