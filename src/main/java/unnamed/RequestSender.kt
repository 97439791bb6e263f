/*
 * Sends an OutgoingRequest to a callback that is both a RequestCallback and a CancellableCallback.
 */
package unnamed

class RequestSender {
    fun <T> sendRequest(request: OutgoingRequest, callback: T) where T : RequestCallback, T : CancellableCallback {
        throw NullPointerException()
    }
}
