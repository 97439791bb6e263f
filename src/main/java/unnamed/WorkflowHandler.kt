package unnamed

import android.app.Activity
import android.webkit.JavascriptInterface

/** The support page's workflowHandler: the workflow actions it starts are reported to analytics. */
class WorkflowHandler(private val activity: Activity) {
    @JavascriptInterface
    fun handleWorkflowAction(actionId: String?) {
        LogHelper.info("WorkflowHandler", "workflow action $actionId on ${activity.localClassName}")
        Analytics.track("SUPPORT_WORKFLOW_ACTION", mapOf("action_id" to actionId))
    }
}
