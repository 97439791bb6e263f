package unnamed

import androidx.lifecycle.SavedStateHandle

/**
 * What an authenticated web page needs (AuthenticatedWebView, PaymentWebView): the page posts
 * [postData] to [authUrl] to sign the web session in, then loads [pageUrl]; [username] and
 * [password] answer the server's HTTP authentication, when it asks.
 */
data class PaymentWebViewParams(
    val authUrl: String,
    val postData: String,
    val pageUrl: String,
    val username: String? = null,
    val password: String? = null,
) {
    /** The page shown once signed in (the payment page, for PaymentWebView). */
    val webpageUrl: String get() = pageUrl
    val authUsername: String? get() = username
    val authPassword: String? get() = password
}

/**
 * The page given in a screen's arguments, with the keys of AuthenticatedWebViewFragment (auth_url,
 * auth_post_data and page_url required, auth_username and auth_password optional); null without a
 * required one.
 */
fun SavedStateHandle.webPageParams(): PaymentWebViewParams? {
    val authUrl = get<String>("auth_url") ?: return null
    val postData = get<String>("auth_post_data") ?: return null
    val pageUrl = get<String>("page_url") ?: return null
    return PaymentWebViewParams(authUrl, postData, pageUrl, get("auth_username"), get("auth_password"))
}
