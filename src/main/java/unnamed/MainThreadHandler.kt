package unnamed

import android.os.Handler
import android.os.Looper

/** Runs work later on the main thread. */
object MainThreadHandler {
    private val handler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun postDelayed(runnable: Runnable, delayMillis: Long) {
        handler.postDelayed(runnable, delayMillis)
    }

    /** Drops [runnable] if it has not run yet; null does nothing. */
    @JvmStatic
    fun cancel(runnable: Runnable?) {
        if (runnable != null) handler.removeCallbacks(runnable)
    }
}
