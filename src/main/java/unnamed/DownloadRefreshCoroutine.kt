package unnamed

import com.solvirel.app.ui.DownloadIcon_Old
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitCancellation
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The refresh job of a download icon: it draws the current download state of the icon's document,
 * then draws it again on each DocumentChangedEvent of that document, until the job is cancelled
 * (the icon is detached or shows another document). [completion] and [arity] are the launching
 * lambda's own arguments and are not used.
 */
class DownloadRefreshCoroutine(
    private val icon: DownloadIcon_Old,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
    @Suppress("UNUSED_PARAMETER") arity: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        refresh()
        EventBus.getDefault().register(this)
        try {
            awaitCancellation()
        } finally {
            EventBus.getDefault().unregister(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: DocumentChangedEvent) {
        if (event.documentId == icon.document?.serverId) refresh()
    }

    private fun refresh() {
        val document = icon.document ?: return
        icon.setDownloadState((icon.solvirelDownloadManager as SolvirelDownloadManagerImpl).stateOf(document.serverId))
    }
}
