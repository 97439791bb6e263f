package unnamed

import android.content.SharedPreferences
import androidx.lifecycle.lifecycleScope
import com.solvirel.app.viewer.chapters_and_annotations.AnnotationsPageFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Pull to refresh of the reader's annotation pages (kind 4, the only kind in the tree): reloads the
 * document's annotations from the server and shows them in the stored sort order, which is saved
 * again before sorting. A failed load only stops the refresh indicator and keeps the list; nothing
 * is applied once the page has left its activity.
 */
class ReloadListener(@Suppress("unused") private val kind: Int, private val fragment: AnnotationsPageFragment) : RefreshListener {

    override fun onRefresh() {
        val documentId = fragment.document.serverId
        val store = fragment.settingsStore
        fragment.lifecycleScope.launch {
            val list = withContext(Dispatchers.IO) { store.load(documentId) }
            if (fragment.activity == null) return@launch
            fragment.swipeRefresh.isRefreshing = false
            if (list != null) {
                fragment.annotations.clear()
                fragment.annotations.addAll(list)
                val order = fragment.loadSortOrder()
                (fragment.preferences.prefs as SharedPreferences).edit().putString("annotations_sort_pref", order.name).apply()
                fragment.annotations.sortWith(order.comparator)
                fragment.setupRecyclerView()
                fragment.updateEmptyState()
            }
        }
    }
}
