package unnamed

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface

/**
 * The payment page's "jsBridge": the page sends an event when its payment flow is over, and
 * [onPaymentDone] then runs on the main thread (the page calls in on the web view's own thread).
 */
class PaymentJsBridge(private val onPaymentDone: () -> Unit) {
    @JavascriptInterface
    fun send(event: String?) {
        LogHelper.info("PaymentJsBridge", "payment page event: $event")
        Handler(Looper.getMainLooper()).post { onPaymentDone() }
    }
}
