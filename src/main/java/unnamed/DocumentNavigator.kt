package unnamed

import android.content.Intent
import androidx.fragment.app.Fragment
import com.solvirel.app.library.AvailableSoonActivity

/** Opens pages about a set of titles from a list. */
object DocumentNavigator {
    /**
     * Opens the available-soon page of the titles (by id); the page answers with the library
     * filters to apply when the user asks for the library from it (the library tab hears them
     * under request code 20).
     */
    @JvmStatic
    fun openDocuments(fragment: Fragment, documentIds: List<Int>) {
        val context = fragment.context ?: return
        val intent = Intent(context, AvailableSoonActivity::class.java)
        intent.putIntegerArrayListExtra("documents", ArrayList(documentIds))
        @Suppress("DEPRECATION")
        fragment.startActivityForResult(intent, 20)
    }
}
