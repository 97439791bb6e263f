package unnamed

import android.text.Editable
import android.text.TextWatcher
import com.solvirel.app.search.SearchAutoCompleteTextView

/**
 * Text changes of an edit field. `kind` names the field, `owner` is the object it reports to:
 * - 7 search field ([SearchAutoCompleteTextView]): the clear icon is shown at the field's end
 *   while it holds text and hidden while it is empty.
 * - 2 note text ([com.solvirel.app.viewer.NoteActivity]): save is offered only while the note holds text.
 * - 3 note text, owner a [LongHolder]: keeps the time (uptime millis) of the last edit.
 * Other kinds do nothing.
 */
class SearchTextWatcher(
    @JvmField val kind: Int,
    @JvmField val owner: Any,
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        when (kind) {
            7 -> updateClearIcon(owner as SearchAutoCompleteTextView, s)
            2 -> (owner as com.solvirel.app.viewer.NoteActivity).saveButton?.isEnabled = !s.isNullOrBlank()
            3 -> (owner as LongHolder).value = android.os.SystemClock.uptimeMillis()
        }
    }

    private fun updateClearIcon(view: SearchAutoCompleteTextView, text: CharSequence?) {
        val icon = if (view.hasClearIcon && !text.isNullOrEmpty()) view.clearIcon else null
        val current = view.compoundDrawablesRelative
        // Only the end drawable changes; the start, top and bottom ones are kept.
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(current[0], current[1], icon, current[3])
    }
}
