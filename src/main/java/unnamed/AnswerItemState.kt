/*
 * Parcelable state of one answer row: an optional selected column id, an expanded flag, and
 * Long-to-String comments kept in insertion order.
 */
package unnamed

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
@SuppressLint("ParcelCreator")
data class AnswerItemState(
    val selectedColumnId: Long?,
    val isExpanded: Boolean,
    val columnComments: LinkedHashMap<Long, String>
) : Parcelable
