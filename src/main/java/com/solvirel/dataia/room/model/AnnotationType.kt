package com.solvirel.dataia.room.model

import com.google.gson.annotations.SerializedName

/**
 * The kind of an annotation, stored and sent by its lower-case name ("bookmark", "highlight"...).
 * PDF_HIGHLIGHT and PDF_NOTE are drawn on PDF pages (with rects) rather than on reflowable text.
 */
enum class AnnotationType(val value: String) {
    @SerializedName("bookmark") BOOKMARK("bookmark"),
    @SerializedName("highlight") HIGHLIGHT("highlight"),
    @SerializedName("underline") UNDERLINE("underline"),
    @SerializedName("note") NOTE("note"),
    @SerializedName("text") TEXT("text"),
    @SerializedName("pdf_highlight") PDF_HIGHLIGHT("pdf_highlight"),
    @SerializedName("pdf_note") PDF_NOTE("pdf_note");

    companion object {
        /**
         * The type named value, ignoring case; null for a null or unknown name.
         */
        @JvmStatic
        fun fromValue(value: String?): AnnotationType? =
            if (value == null) null else values().firstOrNull { it.value.equals(value, ignoreCase = true) }
    }
}
