package unnamed

import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.solvirel.app.account.HelpCenterActivity
import com.solvirel.app.reader0.BuildConfig
import com.solvirel.app.reader0.docs.R

/**
 * Holds the manage-subscription screen's state and runs its links: "FAQs" opens the help center,
 * "your account page" the account page on the website, any other link the store's subscription
 * page. Billing is not changed here.
 */
class ManageSubscriptionViewModel(application: Application) : AndroidViewModel(application) {

    val viewState = MutableLiveData<ManageSubscriptionUiState?>()

    fun onLinkClicked(link: String) {
        val app = getApplication<Application>()
        val intent = when (link) {
            app.getString(R.string.manage_subscription_link_faqs) -> Intent(app, HelpCenterActivity::class.java).putExtra("ARG_CONTACT_US", false)
            app.getString(R.string.manage_subscription_link_your_account_page) ->
                Intent(Intent.ACTION_VIEW, Uri.parse("https://" + BuildConfig.WEB_URL + "/account"))
            else -> Intent(Intent.ACTION_VIEW, Uri.parse(STORE_SUBSCRIPTIONS_URL))
        }
        try {
            app.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            LogHelper.warn(TAG, "No app to open $link: $e")
        }
    }

    /** The dismiss button: the prompt is done, so the state is cleared. */
    fun onSubscriptionActionClicked() {
        viewState.value = null
    }

    private companion object {
        const val TAG = "ManageSubscriptionViewModel"
        const val STORE_SUBSCRIPTIONS_URL = "https://play.google.com/store/account/subscriptions"
    }
}
