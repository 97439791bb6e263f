/*
 * Maps a stored integer id to a comment field style and its height dimension resource, defaulting
 * to STANDALONE.
 */
package com.talsano.surveys.entities.attributes

import androidx.annotation.DimenRes
import com.solvirel.app.reader0.docs.R

internal enum class MicroTalsanoCommentFieldStyle(
    val id: Int,
    @DimenRes val height: Int,
) {
    NESTED(
        id = 0,
        height = R.dimen.talsano_micro_input_height_comment_nested,
    ),
    STANDALONE(
        id = 1,
        height = R.dimen.talsano_micro_input_height_comment_standalone,
    );

    companion object {
        fun fromId(id: Int): MicroTalsanoCommentFieldStyle {
            // Any id other than 0 or 1, such as -1, resolves to STANDALONE.
            return entries.find { it.id == id } ?: STANDALONE
        }
    }
}
