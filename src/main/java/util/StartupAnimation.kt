package util

import android.view.View

/** The short fade-in of the main content on a fresh start of the main menu. */
object StartupAnimation {
    private const val DURATION_MS = 300L

    @JvmStatic
    fun play(content: View) {
        content.animate().cancel()
        content.alpha = 0f
        content.animate().alpha(1f).setDuration(DURATION_MS).start()
    }
}
