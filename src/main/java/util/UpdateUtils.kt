package util

import android.content.Context
import android.content.pm.PackageManager

/** What the update check tells the API about the installed app. */
object UpdateUtils {
    /** The platform the update check is for. */
    @JvmStatic
    fun platform(): String = "android"

    /** The installed version name (e.g. "12.4.1"), or "0" when the package cannot be read. */
    @JvmStatic
    fun versionQuery(context: Context): String = try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: "0"
    } catch (e: PackageManager.NameNotFoundException) {
        "0"
    }
}
