package unnamed

import android.content.Intent
import java.util.concurrent.atomic.AtomicReference

/** Takes the app-return intent of a payment popup (an external browser step of the payment page). */
interface PaymentReturnHandler {
    fun handleReturnToApp(intent: Intent)
}

/** A payment return that came in while no PaymentReturnHandler was there to take it. */
object PaymentReturnStore {
    @JvmField
    val pendingReturn = AtomicReference<Intent?>(null)
}
