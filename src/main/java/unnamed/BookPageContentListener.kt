package unnamed

import com.solvirel.api.models.Document
import com.solvirel.api.models.legacy.UserLegacy

/** What the book page's rows ask of their page: open a contributor's page or another document's page. */
interface BookPageContentListener {
    fun openContributor(user: UserLegacy)

    fun openDocument(document: Document)
}
