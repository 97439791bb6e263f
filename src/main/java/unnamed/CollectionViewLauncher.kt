/*
 * All the extras are packed into one Bundle on an intent for SingleFragmentActivity, with the
 * fragment's class name under "fragmentClass". Hosts that are SolvirelActionBarActivity start it
 * through ActivityNavigator, and any other activity starts it directly.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.solvirel.api.models.legacy.CollectionLegacy
import com.solvirel.app.library.CollectionViewFragment
import com.solvirel.app.ui.SolvirelActionBarActivity
import com.solvirel.app.util.SingleFragmentActivity

/** Opens a collection's screen (CollectionViewFragment in a SingleFragmentActivity). */
object CollectionViewLauncher {
    @JvmStatic
    fun launch(collection: CollectionLegacy, activity: Activity, referrer: String?) {
        val extras = Bundle()
        extras.putString("fragmentClass", CollectionViewFragment::class.java.name)
        // The collection travels as a Parcelable. The referrer may be null.
        extras.putParcelable("collection", collection)
        extras.putString("referrer", referrer)
        extras.putString("page_title", collection.title)
        extras.putBoolean("ARG_SHOW_GLOBALNAV", true)
        val intent = Intent(activity, SingleFragmentActivity::class.java)
        intent.putExtras(extras)
        if (activity is SolvirelActionBarActivity) {
            ActivityNavigator.startActivity(activity, intent)
        } else {
            activity.startActivity(intent)
        }
    }
}
