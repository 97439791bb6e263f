package util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import com.solvirel.app.SolvirelApp
import unnamed.LogHelper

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

    /** The installed version name, as the update check sends it. */
    @JvmStatic
    fun getAppVersion(): String = versionQuery(SolvirelApp.getAppContext())

    /** The platform the update check is for (the same for phones and tablets). */
    @JvmStatic
    fun getDeviceType(context: Context): String = platform()

    /** Opens the page the update is got from (the store listing or a download page). */
    @JvmStatic
    fun openUpdateUrl(context: Context, url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            LogHelper.warn("UpdateUtils", "No app to open the update page $url")
        }
    }
}
