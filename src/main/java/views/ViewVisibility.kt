package views

import android.graphics.Rect
import android.view.View

/**
 * Whether some of this view is on screen now: it and its ancestors are visible and part of it lies
 * inside the window (not scrolled or clipped away).
 */
fun View.isVisibleOnScreen(): Boolean = isShown && getGlobalVisibleRect(Rect())
