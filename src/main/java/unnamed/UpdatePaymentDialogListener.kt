package unnamed

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.solvirel.app.reader0.BuildConfig
import common.ApiConfig

/**
 * Hears the buttons of the dunning (payment problem) form shown by UpdatePaymentDialogActivity.
 * The positive button opens the page where the payment method is updated: the Play Store
 * subscriptions page for a Play billing build whose user is billed through Google Play, the
 * website's payment profile page otherwise. The activity then finishes with RESULT_OK; the
 * negative button or cancelling finishes it with RESULT_CANCELED (a reader closes on that).
 */
class UpdatePaymentDialogListener(private val activity: Activity) : DialogButtonListener {

    override fun onButtonClicked(requestCode: Int, arguments: Bundle?, host: FragmentActivity?) {
        val target = host ?: activity
        when (requestCode) {
            DialogButtonListener.BUTTON_POSITIVE -> {
                if (target is FragmentActivity) {
                    IntentUtils.openExternalUri(target, paymentUpdateUri(), target.supportFragmentManager)
                }
                target.setResult(Activity.RESULT_OK)
                target.finish()
            }
            DialogButtonListener.BUTTON_NEGATIVE, DialogButtonListener.CANCELLED -> {
                target.setResult(Activity.RESULT_CANCELED)
                target.finish()
            }
        }
    }

    /** Where the user fixes the payment, by build and bill method. */
    private fun paymentUpdateUri(): Uri {
        val billedByPlay = UserManager.instance.isGooglePlaySubscriber()
        if (BuildConfig.CAN_USE_GOOGLE_PLAY_BILLING && billedByPlay) {
            return Uri.parse("https://play.google.com/store/account/subscriptions")
                .buildUpon()
                .appendQueryParameter("package", activity.packageName)
                .build()
        }
        // The website sits on the API host's "www" twin (the build's own web URL for its default host).
        val apiHost = ApiConfig.authority
        val webHost = if (apiHost == BuildConfig.DEFAULT_API_URL) BuildConfig.DEFAULT_WEB_URL else apiHost.replace("api", "www")
        return Uri.Builder().scheme(ApiConfig.scheme).authority(webHost)
            .appendEncodedPath("account/payment_profile_update")
            .appendQueryParameter("machine_uuid", ApiConfig.machineUuid)
            .appendQueryParameter("device_manufacturer", android.os.Build.MANUFACTURER)
            .appendQueryParameter("api_key", ApiConfig.apiKey)
            .appendQueryParameter("client_version", ApiConfig.clientVersion.toString())
            .build()
    }
}
