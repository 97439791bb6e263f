package unnamed

import com.solvirel.presentationia.document.ReaderDisplayOption

/** A choice picked in a row of the reader's display options. */
fun interface OnDisplayOptionSelectedListener {
    fun onOptionSelected(option: ReaderDisplayOption, value: DisplayOptionValue)
}
