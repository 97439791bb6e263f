/*
 * Replaces the active composition, or the selection when there is no composition, with the
 * committed text. It then collapses the selection to a single cursor placed relative to that text.
 * Equality and hashing use only the plain string and the cursor offset, so annotations are
 * ignored.
 */
package unnamed

import androidx.compose.ui.text.AnnotatedString

class CommitTextCommand(
    val text: AnnotatedString,
    val newCursorPosition: Int,
) : EditCommand {

    constructor(text: String, newCursorPosition: Int) :
            this(AnnotatedString(text), newCursorPosition)

    override fun applyTo(buffer: EditingBuffer) {
        // A compositionStart of -1 means no composition is active.
        if (buffer.compositionStart != -1) {
            buffer.replace(buffer.compositionStart, buffer.compositionEnd, text.text)
        } else {
            buffer.replace(buffer.selectionStart, buffer.selectionEnd, text.text)
        }

        // With an empty selection the cursor is placed relative to the committed text
        // according to newCursorPosition.
        val baseCursor = if (buffer.selectionStart == buffer.selectionEnd) {
            buffer.selectionEnd
        } else {
            -1
        }
        // A positive value counts forward from baseCursor, where 1 means baseCursor itself. A
        // value of zero or less counts back by the text length, so "abc" with 0 and baseCursor 5
        // gives 2.
        val candidateCursor = if (newCursorPosition > 0) {
            baseCursor + newCursorPosition - 1
        } else {
            baseCursor + newCursorPosition - text.length
        }
        // Keeps the cursor inside the buffer, so a candidate of -2 becomes 0.
        val coercedCursor = candidateCursor.coerceIn(0, buffer.length)
        buffer.setSelection(coercedCursor, coercedCursor)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CommitTextCommand) return false
        // AnnotatedString spans are not compared, only the plain text.
        if (text.text != other.text.text) return false
        return newCursorPosition == other.newCursorPosition
    }

    override fun hashCode(): Int = text.text.hashCode() * 31 + newCursorPosition

    override fun toString(): String =
        "CommitTextCommand(text='${text.text}', newCursorPosition=$newCursorPosition)"
}
