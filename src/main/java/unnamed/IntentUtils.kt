package unnamed

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.solvirel.app.reader0.docs.R

/** Opening links outside the app. */
object IntentUtils {

    /** Opens the uri in whatever app handles it; with none, the user is told there is no browser. */
    @JvmStatic
    fun openExternalUri(activity: FragmentActivity, uri: Uri?, fm: FragmentManager) {
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: ActivityNotFoundException) {
            ToastMaker.show(R.string.no_web_browser_external_doc_link, Toast.LENGTH_SHORT)
        }
    }
}
