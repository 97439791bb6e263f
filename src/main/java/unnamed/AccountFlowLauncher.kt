package unnamed

import android.app.Activity
import android.content.Intent
import android.util.Log

/**
 * Starts the account flow (sign-up, sign-in, subscribe) from [activity], tagged with the [page] it
 * was started from. Set the flags, then [start] or [launch] it; with a request code the flow's
 * result comes back to the activity's onActivityResult.
 *
 * The flow is asked for by intent action ([ACTION_ACCOUNT_FLOW]) inside this app, the flags as
 * extras. No identity service is linked to this build: when no screen of the app answers the
 * action, nothing is opened and the user stays signed out.
 */
class AccountFlowLauncher(
    private val activity: Activity?,
    @JvmField val page: PageName,
) {
    /** Form the flow opens with; null lets the flow choose. */
    @JvmField var flowMode: AccountFlowMode? = null

    /** What the user was doing; the flow resumes it once signed in. */
    @JvmField var actionType: AccountFlowAction? = null

    /** The document the action is about, if any. */
    @JvmField var documentId: Int? = null

    /** Whether the user may back out of the flow; null keeps the flow's default. */
    @JvmField var cancelable: Boolean? = null

    /** Whether the action was already confirmed by the user; null when it needs no confirming. */
    @JvmField var confirmed: Boolean? = null

    /** Whether the flow opens as a dialog over the screen rather than full screen. */
    @JvmField var showDialog: Boolean = true

    /** Whether the flow signs in at once with an account already on the device. */
    @JvmField var autoLogin: Boolean = false

    /** Referrer the flow reports, beside [page]. */
    @JvmField var referrerSource: String? = null

    /** The flow's intent with all flags set. */
    private fun buildIntent(): Intent {
        val intent = Intent(ACTION_ACCOUNT_FLOW)
        activity?.let { intent.setPackage(it.packageName) }
        intent.putExtra(EXTRA_PAGE, page.analyticsName)
        flowMode?.let { intent.putExtra(EXTRA_FLOW_MODE, it.name) }
        actionType?.let { intent.putExtra(EXTRA_ACTION, it.name) }
        documentId?.let { intent.putExtra(EXTRA_DOCUMENT_ID, it) }
        cancelable?.let { intent.putExtra(EXTRA_CANCELABLE, it) }
        confirmed?.let { intent.putExtra(EXTRA_CONFIRMED, it) }
        intent.putExtra(EXTRA_SHOW_DIALOG, showDialog)
        intent.putExtra(EXTRA_AUTO_LOGIN, autoLogin)
        referrerSource?.let { intent.putExtra(EXTRA_REFERRER, it) }
        return intent
    }

    /**
     * Opens the flow; with a [requestCode] of 0 or more its result is delivered to the activity's
     * onActivityResult under that code. Returns whether a flow screen was opened.
     */
    @JvmOverloads
    fun launch(requestCode: Int = NO_REQUEST_CODE): Boolean {
        val from = activity
        if (from == null || from.isFinishing) {
            return false
        }
        val intent = buildIntent()
        if (intent.resolveActivity(from.packageManager) == null) {
            Log.w(TAG, "No account flow in this build; $page stays signed out")
            return false
        }
        if (requestCode >= 0) {
            from.startActivityForResult(intent, requestCode)
        } else {
            from.startActivity(intent)
        }
        return true
    }

    /** Opens the flow without waiting for its result. */
    fun start(): Boolean = launch()

    companion object {
        private const val TAG = "AccountFlowLauncher"
        const val NO_REQUEST_CODE = -1
        const val ACTION_ACCOUNT_FLOW = "com.solvirel.app.action.ACCOUNT_FLOW"
        const val EXTRA_PAGE = "account_flow_page"
        const val EXTRA_FLOW_MODE = "account_flow_mode"
        const val EXTRA_ACTION = "account_flow_action"
        const val EXTRA_DOCUMENT_ID = "account_flow_document_id"
        const val EXTRA_CANCELABLE = "account_flow_cancelable"
        const val EXTRA_CONFIRMED = "account_flow_confirmed"
        const val EXTRA_SHOW_DIALOG = "account_flow_show_dialog"
        const val EXTRA_AUTO_LOGIN = "account_flow_auto_login"
        const val EXTRA_REFERRER = "account_flow_referrer"
    }
}
