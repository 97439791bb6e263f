/*
 * Maps the JSON font_packages array to strings, empty when absent.
 */
package com.solvirel.dataia.document.epub

import com.google.gson.annotations.SerializedName as JsonName

data class BookMetadata (
    @JsonName("font_packages") val fontPackages: List<String> = emptyList()
)
