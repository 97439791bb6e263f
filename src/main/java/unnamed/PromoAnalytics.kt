package unnamed

/** Analytics parameters of a promo shown to the user. */
object PromoAnalytics {
    /**
     * promoId identifies the promo, style its form ("text"), location where it shows
     * ("book_page"), modal whether it blocks the screen; the user's state comes from userManager.
     */
    @JvmStatic
    fun params(promoId: Int, style: String, location: String, modal: Boolean, userManager: UserManager?): HashMap<String, Any?> =
        AnalyticsUtils.params(
            "promo_id", promoId,
            "style", style,
            "location", location,
            "is_modal", modal,
            "is_logged_in", userManager?.isLoggedIn() == true,
            "is_subscriber", userManager?.isSubscriber() == true,
        )
}
