package unnamed

import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge

/** Window setup of a Compose screen, done before its content is set: drawn edge to edge. */
object ActivitySetup {
    @JvmStatic
    fun configure(activity: ComponentActivity) {
        activity.enableEdgeToEdge()
    }
}
