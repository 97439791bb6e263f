package unnamed

/** What the user did with the promo drawer: tapped its close button, or let it go otherwise. */
enum class PromoDrawerEvent {
    X_CLICKED,
    CANCELLED,
}
