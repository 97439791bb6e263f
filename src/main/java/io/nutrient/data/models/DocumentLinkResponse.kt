/*
 * Groups link rectangles with their page index and owning document, for kotlinx serialization.
 */
package io.nutrient.data.models

import kotlinx.serialization.Serializable

@Serializable
data class DocumentLinkResponse(
    val rects: List<LinkRect>,
    val pageIndex: Int,
    val document: Document
    )
