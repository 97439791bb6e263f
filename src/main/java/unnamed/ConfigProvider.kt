package unnamed

import androidx.lifecycle.ViewModel

/**
 * Shared by the consent prompts of one activity: the screens waiting for a prompt to be settled,
 * by listener id. A prompt tells it once the user has answered.
 */
class ConfigProvider : ViewModel() {
    private val listeners = LinkedHashMap<String, () -> Unit>()

    fun register(listenerId: String, onSettled: () -> Unit) {
        listeners[listenerId] = onSettled
    }

    fun notifySettled(listenerId: String?) {
        if (listenerId != null) {
            listeners.remove(listenerId)?.invoke()
        }
    }
}
