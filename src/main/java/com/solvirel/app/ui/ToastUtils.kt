package com.solvirel.app.ui

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.annotation.StringRes
import com.solvirel.app.SolvirelApp
import unnamed.ToastMaker

/**
 * Toasts shown through the application context (see ToastMaker); duration is Toast.LENGTH_SHORT
 * (0) or Toast.LENGTH_LONG (1). Calls off the main thread are posted to it.
 */
object ToastUtils {
    private val mainHandler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun show(@StringRes textRes: Int, duration: Int) = ToastMaker.show(textRes, duration)

    @JvmStatic
    fun showToast(duration: Int, text: CharSequence?) = ToastMaker.showText(duration, text)

    /**
     * Shows text placed on the screen: gravity (Gravity constants) with the x and y offsets in
     * pixels, e.g. Gravity.BOTTOM with yOffset lifts the toast above a bottom bar. Nothing is
     * shown before the application has started.
     */
    @JvmStatic
    fun showToast(text: CharSequence, duration: Int, gravity: Int, xOffset: Int, yOffset: Int) {
        val context = SolvirelApp.appContext ?: return
        val show = Runnable {
            val toast = Toast.makeText(context, text, duration)
            toast.setGravity(gravity, xOffset, yOffset)
            toast.show()
        }
        if (Looper.myLooper() == Looper.getMainLooper()) show.run() else mainHandler.post(show)
    }
}
