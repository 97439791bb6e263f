/*
 * Editor event carrying the new text value after an edit.
 */
package unnamed

data class EditorValueChanged(val value: String): EditorEvent
