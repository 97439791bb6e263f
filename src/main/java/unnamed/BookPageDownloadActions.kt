package unnamed

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.solvirel.api.models.Document
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The book page's watch on its title's download: after update, each change of the title's download
 * state (queued, in progress, downloaded, removed) is told to the listener, until the activity is
 * destroyed.
 */
class BookPageDownloadActions(
    private val activity: FragmentActivity?,
    @Suppress("unused") private val disclaimerAccepted: Boolean,
    private val listener: BookPageActionsListener,
) {
    private var documentId = 0
    private var state: ProgressStateBase? = null
    private var registered = false

    fun update(document: Document, @Suppress("UNUSED_PARAMETER") source: DownloadSource, fromReader: Boolean) {
        LogHelper.info("BookPageDownloadActions", "update document id ${document.serverId}, isFromReader $fromReader")
        documentId = document.serverId
        state = currentState()
        if (!registered && activity != null) {
            registered = true
            EventBus.getDefault().register(this)
            activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    EventBus.getDefault().unregister(this@BookPageDownloadActions)
                    registered = false
                }
            })
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: DocumentChangedEvent) {
        if (event.documentId != documentId) return
        val newState = currentState()
        if (newState != state) {
            state = newState
            listener.onActionsChanged()
        }
    }

    private fun currentState(): ProgressStateBase? =
        (AppInjector.component.downloadManagerProvider.get() as? SolvirelDownloadManagerImpl)?.stateOf(documentId)
}
