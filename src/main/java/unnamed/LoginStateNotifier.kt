package unnamed

import java.util.concurrent.CopyOnWriteArraySet

/** Tells the registered listeners when the user logs in or out. */
class LoginStateNotifier private constructor() {
    private val listeners = CopyOnWriteArraySet<LoginStateListener>()

    fun register(listener: LoginStateListener) {
        listeners.add(listener)
    }

    fun unregister(listener: LoginStateListener) {
        listeners.remove(listener)
    }

    /** Call on the main thread. */
    fun notifyLoginStateChanged(forced: Boolean) {
        listeners.forEach { it.onLoginStateChange(forced) }
    }

    companion object {
        @JvmStatic
        val instance = LoginStateNotifier()
    }
}
