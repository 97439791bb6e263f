package events

import org.greenrobot.eventbus.EventBus
import status.LibraryStatus
import unnamed.LogHelper

/** Posts library events on the app's bus. */
object EventUtils {
    @JvmStatic
    fun post(bus: EventBus, event: Any) {
        LogHelper.debug("EventUtils", "post $event")
        bus.post(event)
    }
}

/** A document was saved to ([added]) or left the library on the device. */
data class LibraryStatusEvent(val docId: Int, val added: Boolean, val contentType: String?)

/** The server took a change of the library. */
class LibraryChangedEvent

/** The library status (e.g. finished) of a document changed. */
data class StatusChangedEvent(val docId: Int, val status: LibraryStatus)
