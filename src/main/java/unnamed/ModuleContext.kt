package unnamed

import com.solvirel.api.models.ContentType

/**
 * What every item of a module list shares: the page it is on (interest, content type, title), the
 * page-view provider its analytics read the page view from, the view pool of its nested lists and
 * the referrer reported when something is opened from it. ModuleListBuilder gives each built list
 * the compilation id of the answer it came from.
 */
class ModuleContext(
    @JvmField val interestId: Int,
    /** Changes when the page's content-type filter changes (the items shown keep their context). */
    @JvmField var contentType: ContentType?,
    @JvmField val pageTitle: String?,
    @JvmField val pageViewProvider: Any?,
    @JvmField val viewPool: ModuleViewPool?,
    @JvmField val referrer: ModuleReferrer?,
) {
    /** A page that is neither an interest nor a content type. */
    constructor(pageTitle: String?, pageViewProvider: Any?, viewPool: ModuleViewPool?, referrer: ModuleReferrer?) :
        this(-1, null, pageTitle, pageViewProvider, viewPool, referrer)

    /** The compilation id the server gave the modules of this list; null for client-built lists. */
    @JvmField
    var compilationId: String? = null

    /** The endpoint path the modules were fetched from; null for client-built lists. */
    @JvmField
    var endpoint: String? = null

    /** The same page for a list built from an answer with the given compilation id. */
    fun withCompilationId(compilationId: String?): ModuleContext =
        ModuleContext(interestId, contentType, pageTitle, pageViewProvider, viewPool, referrer).also {
            it.compilationId = compilationId
            it.endpoint = endpoint
        }
}
