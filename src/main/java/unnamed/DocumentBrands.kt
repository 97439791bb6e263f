package unnamed

import com.solvirel.api.models.Document

/** Which app brand a document is offered under. */
object DocumentBrands {
    /**
     * Null when the document is offered in this app's brand (or names no brands); otherwise the
     * other brand it belongs to, so the page can show it as a crosslink.
     */
    @JvmStatic
    fun resolve(document: Document, appBrand: Brand): Brand? {
        val brands = document.supportedBrands
        if (brands.isNullOrEmpty() || brands.contains(appBrand.key)) return null
        return Brand.values().firstOrNull { brands.contains(it.key) }
    }
}
