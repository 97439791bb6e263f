package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.solvirel.api.models.Document
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext
import org.greenrobot.eventbus.EventBus

/**
 * The library tab's state beyond its list: the ids of the listed titles, whose offline state it
 * watches (a change redraws the title's row through DocumentChangedEvent), and the titles the user
 * asked to open, handed to the screen as events.
 */
class LibraryTabViewModel : ViewModel() {

    /** What the screen is asked to do. */
    sealed class Event {
        class OpenDocuments(@JvmField val documents: List<Document>) : Event()
    }

    @Volatile
    var documentIds: List<Int> = emptyList()

    /** The running watch of the titles' offline state; the screen replaces it per view. */
    var documentsJob: Job = Job()

    private val _events = MutableLiveData<Event?>()
    val events: LiveData<Event?>
        get() = _events

    /** Watches the listed titles' offline state until cancelled. */
    suspend fun collectDocumentStates() {
        val manager = AppInjector.component.downloadManagerProvider.get()
        val known = HashMap<Int, Boolean>()
        while (coroutineContext.isActive) {
            val changed = withContext(Dispatchers.IO) {
                documentIds.filter { id ->
                    val downloaded = manager.isDownloaded(id)
                    val before = known.put(id, downloaded)
                    before != null && before != downloaded
                }
            }
            changed.forEach { EventBus.getDefault().post(DocumentChangedEvent(it)) }
            delay(POLL_MS)
        }
    }

    /** Asks the screen to open the titles (the first one is opened). */
    suspend fun openDocuments(documents: List<Document>) {
        if (documents.isEmpty()) return
        withContext(Dispatchers.Main) { _events.value = Event.OpenDocuments(documents) }
    }

    /** The event was handled; it is not delivered again to a new view. */
    fun consumed() {
        _events.value = null
    }

    private companion object {
        const val POLL_MS = 2000L
    }
}
