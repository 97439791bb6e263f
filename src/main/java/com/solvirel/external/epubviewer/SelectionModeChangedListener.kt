package com.solvirel.external.epubviewer

import android.graphics.PointF

/** What an [EpubView] tells its owner about text selection made with touches on the page. */
interface SelectionModeChangedListener {

    /** A long press at [point] (in dp of the page) asks to select the word there. */
    fun onSelectWord(point: PointF)

    /** A selection handle was moved: the selection follows the handles' new places. */
    fun onUpdateSelectionHandles()

    /** Selection mode ended. */
    fun onSelectionEnd()
}
