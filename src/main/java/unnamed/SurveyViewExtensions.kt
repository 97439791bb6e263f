package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import android.view.inputmethod.InputMethodManager
import kotlinx.coroutines.delay

/** Whether a screen reader explores the screen by touch (then no view grabs focus on its own). */
fun Context.isTouchExplorationEnabled(): Boolean {
    val manager = getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager ?: return false
    return manager.isEnabled && manager.isTouchExplorationEnabled
}

/** Suspends for the given milliseconds. */
suspend fun delayCoroutine(millis: Long) {
    delay(millis)
}

/**
 * Focuses the view (or its first focusable child) and opens the soft keyboard for it.
 */
fun View.requestInputFocus() {
    val target = if (isFocusable) {
        this
    } else {
        (this as? ViewGroup)?.getFocusables(View.FOCUS_FORWARD)?.firstOrNull() ?: return
    }
    if (target.requestFocus()) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.showSoftInput(target, InputMethodManager.SHOW_IMPLICIT)
    }
}
