package utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentManager
import unnamed.LogHelper

/** Opens web links outside the app. */
object ExternalLinkUtils {
    private const val TAG = "ExternalLinkUtils"

    /**
     * Opens [uri] in the browser. Nothing is opened when the screen behind [fragmentManager] has
     * already saved its state (it is going away), or when no app can open the link.
     */
    @JvmStatic
    fun openLink(context: Context, uri: Uri, fragmentManager: FragmentManager) {
        if (fragmentManager.isStateSaved) return
        val intent = Intent(Intent.ACTION_VIEW, uri)
        if (context !is android.app.Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            LogHelper.warn(TAG, "No app opens $uri")
        }
    }
}
