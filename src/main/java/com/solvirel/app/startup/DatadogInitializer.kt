package com.solvirel.app.startup

/**
 * The hosts whose web pages the app's WebViews report to the app's monitoring (web-view tracking
 * joins the page's own events to the app session). The Datadog SDK itself is not served in this
 * build; only the host lists that the WebViews pass on are kept here.
 */
object DatadogInitializer {

    /** The company's own web host: account, payment and discover pages. */
    private const val COMPANY_HOST = "sollevel.com"

    /** The contact-us (Solvvy) pages loaded by SolvvyWebActivity. */
    private const val SUPPORT_HOST = "cdn.solvvy.com"

    /** Hosts of the authenticated, payment and discover WebViews. */
    @JvmField
    val allowedDomains: List<String> = listOf(COMPANY_HOST)

    /** Hosts of the support WebView: the company's pages and the support pages they embed. */
    @JvmField
    val webViewTrackingHosts: List<String> = listOf(COMPANY_HOST, SUPPORT_HOST)
}
