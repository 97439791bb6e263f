/*
 * Converts dp values to pixels at a given density in dpi, and reads the status bar's height from
 * the platform's dimension resource, giving 0 when that resource is absent.
 */
@file:JvmMultifileClass
@file:JvmName("UiUtilsKt")

package unnamed

import android.content.Context

fun dpToPixelsForDensity(f: Float, i: Int): Int {
    // Pixels are dp times dpi over 160, truncated toward zero: 10 dp at 420 dpi gives 4200/160 =
    // 26.25, so 26.
    return (f * i / 160.0f).toInt()
}

fun dpToPixels(f: Float, context: Context?): Int {
    if (context == null) {
        // Without a context, the dp value is returned unscaled, only truncated.
        return f.toInt()
    }
    return dpToPixelsForDensity(f, context.getResources().getDisplayMetrics().densityDpi)
}

fun getStatusBarHeight(context: Context): Int {
    val identifier = context.getResources().getIdentifier("status_bar_height", "dimen", "android")
    if (identifier > 0) {
        return context.getResources().getDimensionPixelSize(identifier)
    }
    return 0
}
