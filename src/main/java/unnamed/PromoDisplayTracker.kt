package unnamed

/** Logs PROMO_DISPLAYED for the subscription promo of one screen, once per tracker. */
class PromoDisplayTracker(private val location: PageName, private val userManager: UserManager) {
    private var logged = false

    fun logPromoDisplayOnce() {
        if (logged) return
        logged = true
        Analytics.track("PROMO_DISPLAYED", AnalyticsUtils.params(
            "style", "banner",
            "location", location.analyticsName,
            "is_logged_in", userManager.isLoggedIn(),
            "is_subscriber", userManager.isSubscriber(),
        ))
    }
}
