package unnamed

import android.app.Application
import android.net.Uri
import android.os.Build
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.solvirel.app.build.BuildConfig
import com.solvirel.data.api.ApiRepositoryImpl
import kotlinx.coroutines.Dispatchers
import network.NetStatus
import notifications.NotificationTransformer
import repository.ApiRepository

/**
 * State of PaymentWebViewFragment: the web checkout, opened signed in. The web session is signed
 * in by posting the API session (api_key, session_key) to the site's login_with_api_session page;
 * the checkout page is loaded after that.
 */
class PaymentWebViewModel(app: Application) : AndroidViewModel(app) {

    private val api: ApiRepository = ApiRepositoryImpl(Dispatchers.IO, app, NetStatus(app), NotificationTransformer())

    /** The page to show, set once loadPaymentPage has built it. */
    val paymentResult = MutableLiveData<PaymentWebViewParams>()

    suspend fun loadPaymentPage() {
        val checkoutUrl = api.buildCheckoutUrl("", BuildConfig.getStoreString(), Build.MANUFACTURER, null)
        // The login page sits on the same web host as the checkout.
        val loginUrl = Uri.parse(checkoutUrl).buildUpon().encodedPath("login/login_with_api_session").clearQuery().build()
        paymentResult.value = PaymentWebViewParams(loginUrl.toString(), api.buildSessionUrl(), checkoutUrl)
    }
}
