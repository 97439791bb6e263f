package com.solvirel.presentationia.document

import unnamed.DisplayOptionValue

/**
 * One row of the reader's display options: a titled set of choices with the one in force.
 * Rows are compared by content, so a new selection makes a new row.
 */
sealed class ReaderDisplayOption {
    abstract val choices: List<DisplayOptionValue>
    abstract val selected: DisplayOptionValue?

    /** Text sizes, as percents of the book's own size. */
    data class FontSizeOption(val sizes: List<DisplayOptionValue>, override val selected: DisplayOptionValue?) : ReaderDisplayOption() {
        override val choices get() = sizes
    }

    /** Page colour themes. */
    data class ThemeOption(val themes: List<DisplayOptionValue>, override val selected: DisplayOptionValue?) : ReaderDisplayOption() {
        override val choices get() = themes
    }
}
