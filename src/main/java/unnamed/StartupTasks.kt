package unnamed

import com.solvirel.app.SolvirelApp
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Launch-time housekeeping the splash screen runs on a fresh launch. Only the first run in a
 * process does anything: later launches of the splash screen in the same process find it done.
 */
object StartupTasks {

    private val done = AtomicBoolean(false)

    /**
     * Makes sure the notification channels the app posts to exist (creating an existing channel
     * again only updates its name, so this is safe after the application has made them).
     */
    @JvmStatic
    fun run() {
        if (!done.compareAndSet(false, true)) return
        SolvirelApp.instance?.createNotificationChannels()
    }
}
