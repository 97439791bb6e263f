package unnamed

import com.solvirel.api.ApiCallback
import com.solvirel.api.FailureInfo
import com.solvirel.api.models.Document
import com.solvirel.app.appintro.AppIntroActivity

/**
 * Hears the document the app intro was opened for ([docId]) and hands it to [activity] as its doc;
 * a failure leaves the intro without one.
 */
class DocumentCallback(
    private val docId: Int,
    private val activity: AppIntroActivity,
) : ApiCallback<Document>() {

    override fun handleResult(data: Document?) {
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        activity.doc = data
    }

    override fun onFailure(failure: FailureInfo) {
        LogHelper.warn(TAG, "document $docId could not be fetched: $failure")
    }

    companion object {
        private const val TAG = "AppIntro"
    }
}
