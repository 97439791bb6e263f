package unnamed

import android.app.Application
import android.content.Intent
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.solvirel.app.reader0.docs.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The work of a collection's screen that outlives its view: sharing the collection. */
class CollectionViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Shares the collection as it is on the server now (title, description, maker) through the
     * system's share sheet; nothing happens when it cannot be read or has no title.
     */
    fun shareCollection(collectionId: Int, creatorId: Int) {
        viewModelScope.launch {
            val collection = withContext(Dispatchers.IO) { CollectionHelper(getApplication()).getCollection(collectionId) }
            val title = collection?.title
            if (title.isNullOrEmpty()) {
                LogHelper.warn("CollectionViewModel", "collection $collectionId not shared: not found")
                return@launch
            }
            val own = creatorId == (UserManager.instance?.userId ?: -1)
            Analytics.track("SHARE_COLLECTION", AnalyticsParamMaps.forCollection(collection).apply { put("is_own", own) })
            val text = listOfNotNull(title, collection.description?.takeIf { it.isNotEmpty() }, collection.creatorNameOrUsername)
                .joinToString("\n")
            val send = Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, text)
            val app = getApplication<Application>()
            val chooser = Intent.createChooser(send, app.getString(R.string.share_title)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            app.startActivity(chooser)
        }
    }
}
