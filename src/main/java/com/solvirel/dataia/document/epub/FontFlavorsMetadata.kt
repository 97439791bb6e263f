/*
 * Gson model holding two FontFlavor lists; only extendedFlavors is readable outside, both default
 * empty.
 */
package com.solvirel.dataia.document.epub

import com.google.gson.annotations.SerializedName as JsonName

data class FontFlavorsMetadata(
    @JsonName("extended_flavors") val extendedFlavors: List<FontFlavor> = emptyList(),
    @JsonName("flavors") private val flavors: List<FontFlavor> = emptyList()
)
