package startup

import android.content.Context
import com.google.firebase.FirebaseApp

/** Sets up the default Firebase app on first use: Firebase services (messaging) need it. */
object FirebaseInitializer {
    /** Initializes the default Firebase app unless this process already did; safe on any thread. */
    @JvmStatic
    fun ensureInitialized(context: Context) {
        FirebaseApp.initializeApp(context)
    }
}
