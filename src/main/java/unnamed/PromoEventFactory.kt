package unnamed

/** Parameters of the PROMO_CLICKED / promo analytics events. */
object PromoEventFactory {
    /**
     * A promo of [source] (the promo's numeric source) used through [clickTarget] ("button", ...),
     * with its [label] when it has one, whether it is the [primary] call to action, and whether the
     * [user] is signed in.
     */
    @JvmStatic
    fun create(source: Int, clickTarget: String, label: String?, primary: Boolean, user: UserManager?): Map<String, Any> {
        val params = LinkedHashMap<String, Any>()
        params["source"] = source
        params["click_target"] = clickTarget
        label?.let { params["label"] = it }
        params["primary"] = primary
        params["logged_in"] = user?.isLoggedIn() == true
        return params
    }
}
