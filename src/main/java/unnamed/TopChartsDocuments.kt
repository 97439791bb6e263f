/*
 * Holds one page of chart documents, a more-pages flag, two ids and filters, passing 0 to
 * ApiModel.
 */
package unnamed

import com.solvirel.api.models.Document

data class TopChartsDocuments(
    val documents: Array<Document>,
    val has_more_pages: Boolean,
    val compilation_id: String,
    val analytics_id: String,
    val filters: DocumentFilters
) : ApiModel(0)
