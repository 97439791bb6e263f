package unnamed

import com.solvirel.api.ApiCallback
import com.solvirel.api.FailureInfo

/**
 * An ApiCallback made of two functions: onResult gets the answer, onError the failure. site names
 * the caller that made it (for logs). A successful call without an answer reports nothing.
 */
class ApiCallbackAdapter<T>(
    @JvmField val site: Int,
    private val onResult: (T) -> Unit,
    private val onError: (FailureInfo) -> Unit,
) : ApiCallback<T>() {
    override fun handleResult(data: T?) {
        if (data != null) {
            onResult(data)
        } else {
            LogHelper.warn("ApiCallbackAdapter", "call $site answered without a result")
        }
    }

    override fun onFailure(failure: FailureInfo) {
        onError(failure)
    }
}
