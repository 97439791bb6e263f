/*
 * Holds a promo's id, type and optional link, with a labelled string form.
 */
package unnamed

data class PromoData(
        val promoId: Int,
        val promoType: String,
        val link: String?
) {
    override fun toString(): String = "In(promoId=$promoId, promoType=$promoType, link=$link)"
}
