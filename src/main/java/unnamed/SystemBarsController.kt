package unnamed

import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowInsetsController
import androidx.annotation.RequiresApi

/**
 * Sets whether a window's status and navigation bars are light (dark icons). One subclass per API
 * range, picked by the caller from Build.VERSION.SDK_INT.
 */
abstract class SystemBarsController(protected val window: Window, protected val menuContext: MenuContext) {
    abstract fun setLightStatusBars(light: Boolean)

    abstract fun setLightNavigationBars(light: Boolean)

    @Suppress("DEPRECATION")
    protected fun setUiFlag(flag: Int, on: Boolean) {
        val decor = window.decorView
        decor.systemUiVisibility = if (on) decor.systemUiVisibility or flag else decor.systemUiVisibility and flag.inv()
    }
}

/** API 30 and later: the window's insets controller appearance. */
@RequiresApi(30)
open class SystemBarsControllerApi30(window: Window, menuContext: MenuContext) : SystemBarsController(window, menuContext) {
    private fun setAppearance(mask: Int, on: Boolean) {
        window.insetsController?.setSystemBarsAppearance(if (on) mask else 0, mask)
    }

    override fun setLightStatusBars(light: Boolean) =
        setAppearance(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, light)

    override fun setLightNavigationBars(light: Boolean) =
        setAppearance(WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS, light)
}

/** API 35 and later: as API 30 (edge to edge is always on). */
@RequiresApi(35)
class SystemBarsControllerApi35(window: Window, menuContext: MenuContext) : SystemBarsControllerApi30(window, menuContext)

/** API 26 to 29: the decor view's light status and navigation bar flags. */
@Suppress("DEPRECATION")
class SystemBarsControllerApi26(window: Window, menuContext: MenuContext) : SystemBarsController(window, menuContext) {
    override fun setLightStatusBars(light: Boolean) = setUiFlag(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, light)

    override fun setLightNavigationBars(light: Boolean) = setUiFlag(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, light)
}

/** Before API 26: light status bars from API 23; navigation bars cannot be light. */
@Suppress("DEPRECATION")
class SystemBarsControllerLegacy(window: Window, menuContext: MenuContext) : SystemBarsController(window, menuContext) {
    override fun setLightStatusBars(light: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) setUiFlag(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, light)
    }

    override fun setLightNavigationBars(light: Boolean) = Unit
}
