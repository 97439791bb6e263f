package utils

import android.app.Activity
import unnamed.UserManager
import zendesk.core.AnonymousIdentity
import zendesk.core.Zendesk
import zendesk.support.request.RequestActivity

/**
 * The app's ways into customer support (Zendesk): the contact-us screen opens with the user known
 * to Zendesk by the account's email, when there is a valid one.
 */
object SupportUtils {

    /** Opens contact us; the session's email (the caller has checked it is valid) goes to Zendesk. */
    @JvmStatic
    fun openContactUs(activity: Activity?) {
        showContactUs(activity, UserManager.instance?.session?.email)
    }

    /**
     * Opens contact us after the email prompt was closed without an answer: the stored email goes
     * to Zendesk only when hasValidEmail says it passed the email check, else the request is
     * anonymous.
     */
    @JvmStatic
    fun openContactUsAfterEmailPrompt(activity: Activity?, hasValidEmail: Boolean) {
        val email = if (hasValidEmail) UserManager.instance?.session?.email else null
        showContactUs(activity, email)
    }

    private fun showContactUs(activity: Activity?, email: String?) {
        if (activity == null || activity.isFinishing) {
            return
        }
        val identity = AnonymousIdentity.Builder()
        if (email != null) {
            identity.withEmailIdentifier(email)
        }
        Zendesk.INSTANCE.setIdentity(identity.build())
        RequestActivity.builder().show(activity)
    }
}
