package unnamed

import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import com.solvirel.app.reader0.BuildConfig

/**
 * Opens the help center's links: the knowledge base (the brand's help center site), the privacy
 * policy and the terms of service, each in the browser. A HelpCenterNavigationTask runs open in
 * the view model's scope for each click.
 */
class HelpCenterViewModel(application: Application) : AndroidViewModel(application) {

    /** link: 0 knowledge base, 1 privacy policy, 2 terms of service. */
    fun open(link: Int) {
        val url = when (link) {
            0 -> BuildConfig.HELP_CENTER_WEB_URL
            1 -> "https://" + BuildConfig.WEB_URL + "/privacy"
            else -> "https://" + BuildConfig.WEB_URL + "/terms"
        }
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            getApplication<Application>().startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            LogHelper.warn(TAG, "No app to open $url: $e")
        }
    }

    private companion object {
        const val TAG = "HelpCenterViewModel"
    }
}
