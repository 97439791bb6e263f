package unnamed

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
