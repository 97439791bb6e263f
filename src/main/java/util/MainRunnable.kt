package util

import android.os.Handler
import android.os.Looper

/** Work that must run on the main thread (handed to [ThreadUtils.runOnMainThread] or DocumentLoader.executeThen). */
fun interface MainRunnable : Runnable

object ThreadUtils {
    private val main by lazy { Handler(Looper.getMainLooper()) }

    /** Runs [runnable] at once when called on the main thread, else posts it there. */
    @JvmStatic
    fun runOnMainThread(runnable: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run() else main.post(runnable)
    }
}
